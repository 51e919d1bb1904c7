/*
 * Carries the member id whose published works are listed, with plain accessors.
 */
package com.evlavik.model.request.score;

/**
 * 会员发布作品列表参数
 */
public class MyPublishScoreWorkRequestParam {
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
