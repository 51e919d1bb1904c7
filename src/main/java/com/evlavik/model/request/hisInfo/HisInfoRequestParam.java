/*
 * Carries the member id of the user whose profile is requested, as one string.
 */
package com.evlavik.model.request.hisInfo;

/**
 * 他人资料参数
 */
public class HisInfoRequestParam {
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
