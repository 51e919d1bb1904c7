/*
 * Stand-in for Umeng social's QZoneSsoHandler: plain stand-in written for the app (the share service is
 * not rebuilt). Takes the app id and key; addToSocialSDK has nothing to register.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
