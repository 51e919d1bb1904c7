/*
 * Holds one sent SMS code record as five strings: id, phone, captcha, senddate and status, with
 * plain accessors.
 */
package com.evlavik.model.db;

/**
 * 短信验证码记录，status为"1"表示已使用
 */
public class SysMessageModel {
	private String id;
	private String phone;
	private String captcha;
	/**
	 * A String rather than a Date, so its format is whatever the code that filled it wrote.
	 */
	private String senddate;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getSenddate() {
		return senddate;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
