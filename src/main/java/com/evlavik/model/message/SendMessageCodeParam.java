/*
 * Carries the phone number a verification code is sent to.
 */
package com.evlavik.model.message;

/**
 * 发送短信验证码参数
 */
public class SendMessageCodeParam {
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
