/*
 * Carries the member id whose work statistics are requested, as one string.
 */
package com.evlavik.model.request.myWork;

/**
 * 我的作品统计参数
 */
public class MyWorkRequestParam {
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
