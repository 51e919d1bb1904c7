/*
 * Carries the id of the work whose comments are requested.
 */
package com.evlavik.model.request.comment;

/**
 * 作品评论列表参数
 */
public class PaintWorkCommentListRequestParam {
	private String workId;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}
}
