/*
 * Stand-in for xUtils 2's HttpRequest: small working replacement, written from the app's
 * callers (no registry serves xUtils 2). Only its HttpMethod enum is used, to name the method
 * HttpUtils.send uses.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		POST
	}
}
