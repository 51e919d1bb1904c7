/*
 * Carries a member id and a flag string, both with plain getters and setters, for the collection
 * or history list request.
 */
package com.evlavik.model.request.collectionAndTravel;

/**
 * 我的收藏/足迹参数
 */
public class MyCollectionOrTravleParam {
	private String memberId;
	private String flag;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
