/*
 * One featured teacher entry: member id, nickname, photo, intro text and two counts.
 */
package com.evlavik.model.response.register;

/**
 * 名师
 */
public class FamousMasterResponseParam {
	/**
	 * The identifier is memberId here but userId in UserInfoObject and HisInfoResponseParam, so
	 * code copying between these types must map the names explicitly.
	 */
	private String memberId;
	private String nickName;
	private String photo;
	private String info;
	/**
	 * lookNum and workNum are counts kept as strings.
	 */
	private String lookNum;
	private String workNum;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getLookNum() {
		return lookNum;
	}

	public void setLookNum(String lookNum) {
		this.lookNum = lookNum;
	}

	public String getWorkNum() {
		return workNum;
	}

	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}
}
