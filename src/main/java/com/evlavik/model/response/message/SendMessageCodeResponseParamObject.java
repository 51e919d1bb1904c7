/*
 * SMS code reply that inherits errorCode and errorMsg from ResponseBaseObject and adds the captcha
 * string at the same level.
 */
package com.evlavik.model.response.message;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 发送短信验证码的应答
 */
public class SendMessageCodeResponseParamObject extends ResponseBaseObject {
	private String captcha;

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
