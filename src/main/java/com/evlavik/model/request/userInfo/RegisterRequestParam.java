/*
 * Registration parameters with the same two string fields as LoginParamObject, kept as a separate
 * type and reached through RegisterRequestObject.param.
 */
package com.evlavik.model.request.userInfo;

/**
 * 注册参数
 */
public class RegisterRequestParam {
	private String loginName;
	private String userPwd;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
