/*
 * Carries what publishing a work needs: a category id, a picture URL and info text. All three are
 * strings set through plain setters, with no checks on empty values.
 */
package com.evlavik.model.request.score;

/**
 * 发布作品参数
 */
public class PublishScoreWorkRequestParam {
	private String categoryId;
	private String picUrl;
	private String info;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
