/*
 * Carries a single requestType string for an app text request, with plain accessors.
 */
package com.evlavik.model.request.appDicInfo;

/**
 * 应用文本参数
 */
public class AppDicInfoParam {
	private String requestType;

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
}
