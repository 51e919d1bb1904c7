/*
 * Member profile returned after login: the profile fields of HisInfoResponseParam plus phone,
 * isTeacher and two update fields, every one a string where null means unset.
 */
package com.evlavik.model.response.login;

/**
 * 会员信息
 */
public class UserInfoObject {
	private String userId;
	private String nickName;
	/**
	 * Among the response types shown, phone appears only here, not in HisInfoResponseParam.
	 */
	private String phone;
	private String photo;
	private String sex;
	private String province;
	/**
	 * provinceName and degreeName sit beside their codes province and degree; each is set on its
	 * own, so a mismatched pair passes through unchanged.
	 */
	private String provinceName;
	private String huashiName;
	private String degree;
	private String degreeName;
	/**
	 * isTeacher is a string flag rather than a boolean; the values it may hold are decided by
	 * whatever fills it.
	 */
	private String isTeacher;
	/**
	 * isNeedUpdate and updateUrl are independent strings; nothing here ties a non-null updateUrl
	 * to any particular isNeedUpdate value.
	 */
	private String isNeedUpdate;
	private String updateUrl;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public String getIsTeacher() {
		return isTeacher;
	}

	public void setIsTeacher(String isTeacher) {
		this.isTeacher = isTeacher;
	}

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
}
