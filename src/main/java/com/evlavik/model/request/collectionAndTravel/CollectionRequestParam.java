/*
 * Carries a work id and a flag, both strings; flag is text, so it is compared as "0" or "1", not
 * as a number.
 */
package com.evlavik.model.request.collectionAndTravel;

/**
 * 收藏/取消收藏参数，flag："0"收藏，"1"取消
 */
public class CollectionRequestParam {
	private String workId;
	private String flag;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
