/*
 * Plain bean for one artwork entry: id, picture URL, view and like counts, and a collection flag.
 * Each is stored as a string with no validation.
 */
package com.evlavik.model.response.famousMasterWork;

public class FamousMasterWorkObject {

	private String workId;//画作Id
	private String picUrl;//画作的图片地址
	private String lookNum;//读取数量
	private String zanNum;//点赞数量
	/**
	 * The flag is a string rather than a boolean, so its accepted values are set by whatever code
	 * fills it in.
	 */
	private String isCollection;//是否收藏
	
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
	public String getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	@Override
	public String toString() {
		return "FamousMasterWorkObject [isCollection=" + isCollection + ", lookNum=" + lookNum + ", picUrl=" + picUrl
				+ ", workId=" + workId + ", zanNum=" + zanNum + "]";
	}
	
	
}
