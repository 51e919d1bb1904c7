/*
 * Registration request: fields inherited from RequestBaseObject plus a nested RegisterRequestParam
 * that holds the login name and password.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 注册请求
 */
public class RegisterRequestObject extends RequestBaseObject {
	private RegisterRequestParam param;

	public RegisterRequestParam getParam() {
		return param;
	}

	public void setParam(RegisterRequestParam param) {
		this.param = param;
	}
}
