/*
 * Empty subclass of WXCallbackActivity, so all its behaviour is inherited.
 */
package com.evlavik.huashizhijia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
