/*
 * Pairs a member id with a work id under a type code, all strings with plain accessors; type is
 * text, so it is compared as "0", not 0.
 */
package com.evlavik.model.common;

/**
 * 会员与作品关系，type："0"收藏，"1"浏览，"4"通知已读
 */
public class Memberworkrel {
	private String memberId;
	private String workId;
	private String type;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
