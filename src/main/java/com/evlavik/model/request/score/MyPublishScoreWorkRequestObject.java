/*
 * Carries a request for the works a user has published with scores, combining the shared
 * pagination base type with a request-specific parameter object. Both are independent and null
 * until set.
 */
package com.evlavik.model.request.score;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class MyPublishScoreWorkRequestObject extends RequestBaseObject {

	private PaginationBaseObject pagination;
	private MyPublishScoreWorkRequestParam param;

	
	public MyPublishScoreWorkRequestParam getParam() {
		return param;
	}

	public void setParam(MyPublishScoreWorkRequestParam param) {
		this.param = param;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	/**
	 * Concatenates the nested objects' own toString output; a missing pagination or param appears
	 * as "null".
	 */
	@Override
	public String toString() {
		return "MyPublishScoreWorkRequestObject [pagination=" + pagination
				+ ", param=" + param + "]";
	}

}
