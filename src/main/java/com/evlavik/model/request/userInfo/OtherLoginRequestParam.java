/*
 * Holds the identifiers for third-party login: one open ID field per provider, written openID_qq,
 * openID_wx and openID_wb, plus a nickname. Any field can be null, so one or several providers may
 * be filled.
 */
package com.evlavik.model.request.userInfo;

public class OtherLoginRequestParam {

	private String openID_qq;
	private String openID_wx;
	private String openID_wb;

	public String getOpenID_qq() {
		return openID_qq;
	}

	public void setOpenID_qq(String openIDQq) {
		openID_qq = openIDQq;
	}

	public String getOpenID_wx() {
		return openID_wx;
	}

	public void setOpenID_wx(String openIDWx) {
		openID_wx = openIDWx;
	}

	public String getOpenID_wb() {
		return openID_wb;
	}

	public void setOpenID_wb(String openIDWb) {
		openID_wb = openIDWb;
	}

	/**
	 * Appends only the non-null fields, in the order nickName, qq, wb, wx, and writes a separator
	 * after each except wx. For example, nickName "a" with all IDs null yields
	 * "OtherLoginRequestParam [nickName=a, ]", and all fields null yields "OtherLoginRequestParam
	 * []".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OtherLoginRequestParam [");
		if (nickName != null) {
			builder.append("nickName=").append(nickName).append(", ");
		}
		if (openID_qq != null) {
			builder.append("openID_qq=").append(openID_qq).append(", ");
		}
		if (openID_wb != null) {
			builder.append("openID_wb=").append(openID_wb).append(", ");
		}
		if (openID_wx != null) {
			builder.append("openID_wx=").append(openID_wx);
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Declared after toString, but Java field order does not affect its use there.
	 */
	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
