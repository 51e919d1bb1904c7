/*
 * Common status fields for replies; subclasses such as SendMessageCodeResponseParamObject and
 * ProvinceResponseObject add their payload beside errorCode and errorMsg.
 */
package com.evlavik.model.response.base;

/**
 * 返回包公共字段：错误码、错误信息（成功时为 "00000"/"success"）
 */
public class ResponseBaseObject {

	private String errorCode;

	private String errorMsg;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
