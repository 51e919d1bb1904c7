/*
 * Carries one comment on a work as five strings: its own id, workId, content, memberId and a
 * separate commentId, all with plain getters and setters and no checks.
 */
package com.evlavik.model.comment;

/**
 * 作品评论
 */
public class PaintWorkCommentModel {
	private String id;
	private String workId;
	private String content;
	private String memberId;
	private String commentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
