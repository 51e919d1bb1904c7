/*
 * Part of the Umeng social stand-in (not a class of the real SDK): holds the third-party
 * identity that a sign-in hands back. The run (a test, or whoever starts the app) sets it with
 * set(platform, openId, nickName) before the user taps the QQ / WeChat / Weibo button, for Weibo
 * with the access token and its lifetime in seconds as well; UMSocialService.doOauthVerify then
 * answers with it. Nothing is built in: with no identity set
 * for a platform the sign-in fails (UMAuthListener.onError).
 */
package com.umeng.socialize.stub;

import java.util.EnumMap;
import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class SignInIdentity {

	private static final Map<SHARE_MEDIA, String[]> identities = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

	private SignInIdentity() {
	}

	/** The identity the next sign-ins with this platform hand back. */
	public static synchronized void set(SHARE_MEDIA platform, String openId, String nickName) {
		set(platform, openId, nickName, null, null);
	}

	/** As set(platform, openId, nickName), with the access token and its lifetime in seconds that a Weibo sign-in hands back. */
	public static synchronized void set(SHARE_MEDIA platform, String openId, String nickName, String accessToken, String expiresIn) {
		identities.put(platform, new String[] { openId, nickName, accessToken, expiresIn });
	}

	/** Forgets the identities of every platform. */
	public static synchronized void clear() {
		identities.clear();
	}

	/** The openId set for this platform, or null. */
	public static String openId(SHARE_MEDIA platform) {
		return part(platform, 0);
	}

	/** The nickname set for this platform, or null. */
	public static String nickName(SHARE_MEDIA platform) {
		return part(platform, 1);
	}

	/** The access token set for this platform, or null. */
	public static String accessToken(SHARE_MEDIA platform) {
		return part(platform, 2);
	}

	/** The token's lifetime in seconds set for this platform, or null. */
	public static String expiresIn(SHARE_MEDIA platform) {
		return part(platform, 3);
	}

	private static synchronized String part(SHARE_MEDIA platform, int index) {
		String[] identity = identities.get(platform);
		return identity == null ? null : identity[index];
	}
}
