/*
 * Request parameter identifying one work by its workId string for a detail lookup.
 */
package com.evlavik.model.request.workinfo;

/**
 * 作品详情参数
 */
public class WorkInfoRequestParamObject {
	private String workId;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}
}
