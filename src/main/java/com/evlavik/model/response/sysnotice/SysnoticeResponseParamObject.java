/*
 * One system notice as sent to the client: the related workId, a title, comment, picture, publish
 * date and the publisher's publishor, name and photo.
 */
package com.evlavik.model.response.sysnotice;

/**
 * 系统通知
 */
public class SysnoticeResponseParamObject {
	private String workId;
	private String title;
	private String comment;
	private String picUrl;
	/**
	 * publishDate is plain text with no enforced format, so any parsing depends on whatever filled
	 * it.
	 */
	private String publishDate;
	/**
	 * publishor, publishorName and publishorPhoto are set independently; nothing here checks that
	 * they describe the same member.
	 */
	private String publishor;
	private String publishorName;
	private String publishorPhoto;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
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
}
