/*
 * Stand-in for the Sina Weibo SDK's WeiboException: plain stand-in written for the app (the
 * Weibo service is not rebuilt). The error a RequestListener gets.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
