/*
 * Stand-in for xUtils 2's ResponseInfo: small working replacement, written from the app's
 * callers (no registry serves xUtils 2). Carries the answer HttpUtils read; for
 * RequestCallBack<String> `result` is the response body as UTF-8 text.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
