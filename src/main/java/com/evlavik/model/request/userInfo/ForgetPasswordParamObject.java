/*
 * Parameter bean for a password reset, pairing a phone number with a captcha and the new password
 * in userPwd; every field is a string and stays null until its setter runs.
 */
package com.evlavik.model.request.userInfo;

/**
 * 找回密码参数
 */
public class ForgetPasswordParamObject {
	private String captcha;
	private String phone;
	private String userPwd;

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
