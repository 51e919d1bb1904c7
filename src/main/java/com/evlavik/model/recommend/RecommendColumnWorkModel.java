/*
 * Holds one entry tying a work to a recommended column: the entry id, work id, column id, a flag
 * and a picture URL. All are strings with plain getters and setters, and nothing here checks or
 * converts them.
 */
package com.evlavik.model.recommend;

public class RecommendColumnWorkModel {
	private String id ;//推荐专栏作品id
	private String workid ;//作品id
	private String recommendcolumnid ;//推荐专栏id
	/**
	 * Kept as a String flag, so whatever text the caller stores, including null, is accepted
	 * unchanged.
	 */
	private String isteachework ;//是否是教学课件
	private String picUrl ;
	
	
	
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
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
	public String getRecommendcolumnid() {
		return recommendcolumnid;
	}
	public void setRecommendcolumnid(String recommendcolumnid) {
		this.recommendcolumnid = recommendcolumnid;
	}
	public String getIsteachework() {
		return isteachework;
	}
	public void setIsteachework(String isteachework) {
		this.isteachework = isteachework;
	}
	@Override
	public String toString() {
		// Only non-null fields are appended, in alphabetical order rather than declaration order.
		// Every field but workid is followed by ", ", so a model with only id "7" set prints
		// "RecommendColumnWorkModel [id=7, ]".
		StringBuilder builder = new StringBuilder();
		builder.append("RecommendColumnWorkModel [");
		if (id != null)
			builder.append("id=").append(id).append(", ");
		if (isteachework != null)
			builder.append("isteachework=").append(isteachework).append(", ");
		if (picUrl != null)
			builder.append("picUrl=").append(picUrl).append(", ");
		if (recommendcolumnid != null)
			builder.append("recommendcolumnid=").append(recommendcolumnid).append(", ");
		if (workid != null)
			builder.append("workid=").append(workid);
		builder.append("]");
		return builder.toString();
	}
	
	
}
