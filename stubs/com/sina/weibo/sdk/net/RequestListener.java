/*
 * Stand-in for the Sina Weibo SDK's RequestListener: plain stand-in written for the app (the
 * Weibo service is not rebuilt). Gets the answer text of a call, or the error.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
