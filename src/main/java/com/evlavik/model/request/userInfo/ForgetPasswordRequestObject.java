/*
 * Carries a password recovery request, wrapping one parameter object that is null until the setter
 * supplies it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 程序名：密码找回请求实体类
 * 功能详细描述：此类用于接收外界发送来的请求参数
 */
public class ForgetPasswordRequestObject extends RequestBaseObject {
	// 每一个参数项的实体类
	private ForgetPasswordParamObject param;

	public ForgetPasswordParamObject getParam() {
		return param;
	}

	public void setParam(ForgetPasswordParamObject param) {
		this.param = param;
	}

}
