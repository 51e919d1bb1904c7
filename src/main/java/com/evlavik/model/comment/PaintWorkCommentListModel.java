/*
 * Holds one entry of a comment list on a painting work: the comment's ID, time and text, plus the
 * poster's ID, nickname and photo, and the ID and nickname of the person replied to. All values
 * are plain strings kept exactly as set. The getters apply no trimming or defaults, so unset
 * fields read as null.
 */
package com.evlavik.model.comment;

/**
 * Only the default constructor exists, so callers fill every field through the setters.
 */
public class PaintWorkCommentListModel {

	/**
	 * 评论ID
	 */
	private String commentId;

	/**
	 * 发表时间
	 */
	private String publishDate;

	/**
	 * 发表人ID
	 */
	private String publishor;

	/**
	 * 发表人昵称
	 */
	private String publishorName;
	
	/**
	 * 发表人头像地址
	 */
	private String publishorPhoto;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * 被评论人ID
	 */
	private String reviewer;

	/**
	 * 被评论人昵称
	 */
	private String reviewerName;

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

}
