/*
 * Stand-in for xUtils 2's HttpException: small working replacement, written from the app's
 * callers (no registry serves xUtils 2). HttpUtils hands it to RequestCallBack.onFailure: the
 * HTTP status of a non-2xx answer (0 when the request did not get an answer), or the cause.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	/** The HTTP status code, or 0 when there was no HTTP answer. */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
