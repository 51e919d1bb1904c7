/*
 * Carries a third-party login request wrapping one parameter object, null until set.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class OtherLoginRequestObject extends RequestBaseObject {

	/**
	 * 参数实体类
	 */
	private OtherLoginRequestParam param;

	public OtherLoginRequestParam getParam() {
		return param;
	}

	public void setParam(OtherLoginRequestParam param) {
		this.param = param;
	}


}
