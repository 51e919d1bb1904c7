/*
 * Carries a phone number and the captcha given for it, both strings, for checking an SMS code.
 */
package com.evlavik.model.request.checkMessage;

/**
 * 短信验证码校验参数
 */
public class CheckMessageParam {
	private String phone;
	private String captcha;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
