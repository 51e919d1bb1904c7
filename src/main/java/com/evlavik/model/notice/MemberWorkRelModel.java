/*
 * Plain holder for one record linking a member to a work, with a look date, picture URL and type,
 * all kept as Strings. Its setters store values unchanged, and toString prints only the fields
 * that are set.
 */
package com.evlavik.model.notice;

public class MemberWorkRelModel {
	private String huashiName;
	private String id;
	private String lookDate;
	private String memberid;
	private String picUrl;
	private String type;
	private String workid;
	public String getLookDate() {
		return lookDate;
	}

	public void setLookDate(String lookDate) {
		this.lookDate = lookDate;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Appends each non-null field in declaration order, each followed by ", " except workid.
		// For example, id "7" with all else null gives "MemberWorkRelModel [id=7, ]", and all
		// fields null give "MemberWorkRelModel []".
		StringBuilder builder = new StringBuilder();
		builder.append("MemberWorkRelModel [");
		if (huashiName != null) {
			builder.append("huashiName=").append(huashiName).append(", ");
		}
		if (id != null) {
			builder.append("id=").append(id).append(", ");
		}
		if (lookDate != null) {
			builder.append("lookDate=").append(lookDate).append(", ");
		}
		if (memberid != null) {
			builder.append("memberid=").append(memberid).append(", ");
		}
		if (picUrl != null) {
			builder.append("picUrl=").append(picUrl).append(", ");
		}
		if (type != null) {
			builder.append("type=").append(type).append(", ");
		}
		// workid is last, so it gets no trailing separator; when it is null, the separator left by
		// the previous printed field stays before the bracket.
		if (workid != null) {
			builder.append("workid=").append(workid);
		}
		builder.append("]");
		return builder.toString();
	}
	
}
