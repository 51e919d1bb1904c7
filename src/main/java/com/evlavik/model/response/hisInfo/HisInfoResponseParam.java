/*
 * Another member's public profile as returned to the client: id, nickname, region, huashiName,
 * sex, degree and two image strings, all null until set.
 */
package com.evlavik.model.response.hisInfo;

/**
 * 他人资料
 */
public class HisInfoResponseParam {
	private String userId;
	private String nickName;
	private String province;
	/**
	 * provinceName travels beside the province code so a client can show the name without its own
	 * lookup; both are set independently, so nothing here keeps them consistent.
	 */
	private String provinceName;
	private String huashiName;
	private String sex;
	private String degree;
	/**
	 * degreeName pairs with degree in the same way. Unlike UserInfoObject, this type has no phone,
	 * isTeacher or update fields, so those never reach a client through it.
	 */
	private String degreeName;
	private String photo;
	private String backgroundUrl;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getHuashiName() {
		return huashiName;
	}

	public void setHuashiName(String huashiName) {
		this.huashiName = huashiName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getDegreeName() {
		return degreeName;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
}
