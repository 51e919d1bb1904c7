/*
 * Stand-in for xUtils 2's RequestParams: small working replacement, written from the app's
 * callers (no registry serves xUtils 2). Holds the request body entity (httpcore's HttpEntity)
 * that HttpUtils.send writes to the connection.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

public class RequestParams {

	private HttpEntity bodyEntity;

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}
