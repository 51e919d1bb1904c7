/*
 * Stand-in for the Sina Weibo SDK's LogoutAPI: plain stand-in written for the app (the Weibo
 * service is not rebuilt; no network). logout ends the session of the token it was given, in
 * the form SettingActivity parses: listener.onComplete("{\"result\":\"true\"}") when the token
 * still had a valid session (its expiry time is then set to 0), otherwise
 * listener.onWeiboException. The listener is called before logout returns.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

	private final Oauth2AccessToken accessToken;

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void logout(RequestListener listener) {
		if (accessToken == null || !accessToken.isSessionValid()) {
			listener.onWeiboException(new WeiboException("no valid session to log out"));
			return;
		}
		accessToken.setExpiresTime(0);
		listener.onComplete("{\"result\":\"true\"}");
	}
}
