/*
 * Stand-in for xUtils 2's HttpException: small working replacement, written from the app's
 * callers (no registry serves xUtils 2). HttpUtils hands it to RequestCallBack.onFailure: a
 * non-2xx answer's HTTP status in the message, or the cause when there was no answer.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}
}
