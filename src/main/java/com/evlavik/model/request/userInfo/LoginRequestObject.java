/*
 * Carries a login request wrapping one parameter object on top of the inherited base fields.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 程序名：登陆接口请求实体类 功能详细描述：此类用于接收外界发送来的请求参数
 * 
 */
public class LoginRequestObject extends RequestBaseObject {
	// 每一个参数项的实体类
	private LoginParamObject param;

	public LoginParamObject getParam() {
		return param;
	}

	public void setParam(LoginParamObject param) {
		this.param = param;
	}

	/**
	 * The label reads "Param" with a capital P, while the field is named param.
	 */
	@Override
	public String toString() {
		return "LoginRequestObject [Param=" + param + "]";
	}

}
