/*
 * Stand-in for Umeng social's UMSocialService: plain stand-in written for the app (the sign-in
 * and share services are not rebuilt, they only let the app's code run).
 *
 * Sharing: setShareMedia and openShare accept the app's calls; there is no share panel and
 * nothing is sent anywhere.
 *
 * Sign-in: doOauthVerify(context, SHARE_MEDIA.QQ | WEIXIN | SINA, listener) calls
 * listener.onStart at once, then, on the main thread, listener.onComplete with a Bundle
 * {"uid": openId, "screen_name": nickname} holding the identity the run set with
 * com.umeng.socialize.stub.SignInIdentity.set(platform, openId, nickName), for Weibo also
 * {"access_token", "expires_in"} from set(platform, openId, nickName, token, expiresIn), or listener.onError
 * when the run set none for that platform. No identity is built in.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.UMAuthListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.stub.SignInIdentity;

public class UMSocialService {

	UMSocialService() {
	}

	/** Accepts the content for the content's platform; nothing is shared by the stand-in. */
	public void setShareMedia(BaseShareContent content) {
	}

	/** No share panel in the stand-in: does nothing. */
	public void openShare(android.app.Activity activity, boolean forceShowPanel) {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		listener.onStart(platform);
		final String openId = SignInIdentity.openId(platform);
		final String nickName = SignInIdentity.nickName(platform);
		final String accessToken = SignInIdentity.accessToken(platform);
		final String expiresIn = SignInIdentity.expiresIn(platform);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null) {
					listener.onError(new Exception("no sign-in identity given for " + platform), platform);
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", openId);
				values.putString("screen_name", nickName);
				if (platform == SHARE_MEDIA.SINA) {
					values.putString("access_token", accessToken);
					values.putString("expires_in", expiresIn);
				}
				listener.onComplete(values, platform);
			}
		});
	}
}
