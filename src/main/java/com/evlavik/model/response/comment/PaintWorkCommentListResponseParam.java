/*
 * Serializable bean for one entry in a comment list: who posted it, when, its text, and the person
 * it replies to. All eight fields are strings with plain getters and setters, so no validation or
 * type conversion happens here. The poster and the replied-to person each have an ID and a display
 * name, and only the poster has a photo field.
 */
package com.evlavik.model.response.comment;

import java.io.Serializable;

public class PaintWorkCommentListResponseParam implements Serializable{

	/**
	 * Fixed serial version, so serialized instances stay compatible when the class is recompiled.
	 */
	private static final long serialVersionUID = -1700701442765301343L;
	private String commentId;//评论ID
	private String publishDate;//评论日期
	private String publishor;//评论人ID
	private String publishorName;//评论人昵称
	private String publishorPhoto;//评论人头像
	private String content;//评论内容
	private String reviewer;//被回复人ID
	private String reviewerName;//被回复人昵称
	
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getPublishor() {
		return publishor;
	}
	public void setPublishor(String publishor) {
		this.publishor = publishor;
	}
	public String getPublishorName() {
		return publishorName;
	}
	public void setPublishorName(String publishorName) {
		this.publishorName = publishorName;
	}
	public String getPublishorPhoto() {
		return publishorPhoto;
	}
	public void setPublishorPhoto(String publishorPhoto) {
		this.publishorPhoto = publishorPhoto;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReviewer() {
		return reviewer;
	}
	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}
	public String getReviewerName() {
		return reviewerName;
	}
	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}
	@Override
	public String toString() {
		// Lists every field for logging, in an order that differs from the declaration order.
		return "PaintWorkCommentListResponseParam [commentId=" + commentId + ", content=" + content + ", publishDate="
				+ publishDate + ", publishor=" + publishor + ", publishorName=" + publishorName + ", publishorPhoto="
				+ publishorPhoto + ", reviewer=" + reviewer + ", reviewerName=" + reviewerName + "]";
	}
	
	
}
