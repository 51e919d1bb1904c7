/*
 * Carries the member id whose works are requested, as a plain string.
 */
package com.evlavik.model.request.famousMaster;

/**
 * 名师作品参数
 */
public class FamousMasterWorkParam {
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
