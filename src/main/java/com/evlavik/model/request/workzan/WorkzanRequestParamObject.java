/*
 * Like request parameter that carries only the workId of the target work.
 */
package com.evlavik.model.request.workzan;

/**
 * 点赞参数
 */
public class WorkzanRequestParamObject {
	private String workId;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}
}
