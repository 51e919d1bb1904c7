/*
 * Stand-in for Umeng social's UMQQSsoHandler: plain stand-in written for the app (the share service is
 * not rebuilt). Takes the app id and key; addToSocialSDK has nothing to register.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
