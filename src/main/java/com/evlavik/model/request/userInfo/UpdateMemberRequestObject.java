/*
 * Carries a request to update member information, wrapping one parameter object that is null until
 * set.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 程序名：修改用户信息请求实体类
 * 功能详细描述：此类用于接收外界发送来的请求参数
 */
public class UpdateMemberRequestObject extends RequestBaseObject {
	// 每一个参数项的实体类
	private UpdateMemberRequestParam param;

	public UpdateMemberRequestParam getParam() {
		return param;
	}

	public void setParam(UpdateMemberRequestParam param) {
		this.param = param;
	}
	
	
}
