/*
 * Plain bean for one artwork entry that holds its id, picture URL, view count and like count, with
 * no validation.
 */
package com.evlavik.model.response.collectionAndTravel;

public class MyCollectionAndTravelObject {

	private String workId;//画作Id
	private String picUrl;//画作的图片地址
	/**
	 * Counts are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	private String lookNum;//读取数量
	private String zanNum;//点赞数量
	
	public String getWorkId() {
		return workId;
	}
	public void setWorkId(String workId) {
		this.workId = workId;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getLookNum() {
		return lookNum;
	}
	public void setLookNum(String lookNum) {
		this.lookNum = lookNum;
	}
	public String getZanNum() {
		return zanNum;
	}
	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}
	
	
}
