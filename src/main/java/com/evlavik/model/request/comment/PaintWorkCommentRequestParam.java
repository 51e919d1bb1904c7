/*
 * Carries a comment to post as three strings: workId, content and commentId. The getters and
 * setters do no checks, so empty content passes through unchanged.
 */
package com.evlavik.model.request.comment;

/**
 * 评论参数，commentId为被回复的评论
 */
public class PaintWorkCommentRequestParam {
	private String workId;
	private String content;
	private String commentId;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
