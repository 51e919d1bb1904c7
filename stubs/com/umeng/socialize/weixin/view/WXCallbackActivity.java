/*
 * Stand-in for Umeng social's WXCallbackActivity: plain stand-in written for the app (the WeChat
 * service is not rebuilt). The activity WeChat would start with its answer; with no WeChat
 * there is no answer to handle, so it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
