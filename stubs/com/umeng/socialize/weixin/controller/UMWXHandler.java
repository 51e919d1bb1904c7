/*
 * Stand-in for Umeng social's UMWXHandler: plain stand-in written for the app (the share service
 * is not rebuilt). Takes the app id and secret and whether it is the moments (circle) target;
 * addToSocialSDK has nothing to register.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
