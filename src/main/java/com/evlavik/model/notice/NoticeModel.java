/*
 * Plain holder for a notice: title, content, publish date, publisher with name and photo, deletion
 * flag, type and a linked work with its picture, all kept as Strings. Setters store values
 * unchanged, and toString builds a summary from the non-null fields. No field is checked or
 * converted here, so a date or flag arrives exactly as the caller set it.
 */
package com.evlavik.model.notice;

public class NoticeModel {
	private String content;
	private String huashiName;
	private String id;
	private String isdelete;
	private String picUrl;
	private String publishdate;
	private String publishor;
	/**
	 * publishorName and publishorPhoto are left out of toString, so a logged notice never shows
	 * them even when set.
	 */
	private String publishorName;
	private String publishorPhoto;
	
	
	/**
	 * sysUser has its own getter and setter and is printed by toString like the other fields.
	 */
	private String sysUser;
	private String title;
	private String type;
	private String workid;
	public String getPicUrl() {
		return picUrl;
	}

	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getHuashiName() {
		return huashiName;
	}

	public void setHuashiName(String huashiName) {
		this.huashiName = huashiName;
	}

	public String getSysUser() {
		return sysUser;
	}

	public void setSysUser(String sysUser) {
		this.sysUser = sysUser;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getPublishor() {
		return publishor;
	}

	public void setPublishor(String publishor) {
		this.publishor = publishor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	@Override
	public String toString() {
		// Appends each non-null field in declaration order, skipping publishorName and
		// publishorPhoto, each followed by ", " except workid. For example, title "A" and workid
		// "9" give "NoticeModel [title=A, workid=9]", while title "A" alone gives "NoticeModel
		// [title=A, ]".
		StringBuilder builder = new StringBuilder();
		builder.append("NoticeModel [");
		if (content != null) {
			builder.append("content=").append(content).append(", ");
		}
		if (huashiName != null) {
			builder.append("huashiName=").append(huashiName).append(", ");
		}
		if (id != null) {
			builder.append("id=").append(id).append(", ");
		}
		if (isdelete != null) {
			builder.append("isdelete=").append(isdelete).append(", ");
		}
		if (picUrl != null) {
			builder.append("picUrl=").append(picUrl).append(", ");
		}
		if (publishdate != null) {
			builder.append("publishdate=").append(publishdate).append(", ");
		}
		if (publishor != null) {
			builder.append("publishor=").append(publishor).append(", ");
		}
		if (sysUser != null) {
			builder.append("sysUser=").append(sysUser).append(", ");
		}
		if (title != null) {
			builder.append("title=").append(title).append(", ");
		}
		if (type != null) {
			builder.append("type=").append(type).append(", ");
		}
		if (workid != null) {
			builder.append("workid=").append(workid);
		}
		// The closing bracket is always added, so all fields null give "NoticeModel []".
		builder.append("]");
		return builder.toString();
	}


	/**
	 * The publisher name and photo accessors come after toString, but they read and write the
	 * fields declared with the other publisher data.
	 */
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
