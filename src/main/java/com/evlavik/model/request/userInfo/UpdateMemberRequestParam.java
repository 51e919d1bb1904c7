/*
 * Profile-update parameters: nine string fields for a member's profile data, each a plain
 * getter/setter pair with no validation, defaults or cross-field checks.
 */
package com.evlavik.model.request.userInfo;

/**
 * 修改会员资料参数
 */
public class UpdateMemberRequestParam {
	private String backgroundUrl;
	/**
	 * Degree and province travel as codes only; the response types HisInfoResponseParam and
	 * UserInfoObject pair them with degreeName and provinceName, which this request has no field
	 * for.
	 */
	private String degree;
	private String huashiName;
	private String nickName;
	/**
	 * photo and backgroundUrl are strings, so images are passed as text values rather than bytes.
	 */
	private String photo;
	private String province;
	private String qq;
	private String sex;
	private String sign;

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getHuashiName() {
		return huashiName;
	}

	public void setHuashiName(String huashiName) {
		this.huashiName = huashiName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
