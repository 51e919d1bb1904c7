/*
 * One recommended column entry with its recommendColumn value, name, picture, view count and
 * creation date.
 */
package com.evlavik.model.response.recommendation;

/**
 * 推荐专栏
 */
public class RecommendationResponseParamObject {
	private String recommendColumn;
	private String name;
	private String picUrl;
	private String lookNum;
	/**
	 * createDate is plain text with no format enforced; sorting it as a string follows time order
	 * only if every value uses one fixed-width format such as yyyy-MM-dd HH:mm:ss.
	 */
	private String createDate;

	public String getRecommendColumn() {
		return recommendColumn;
	}

	public void setRecommendColumn(String recommendColumn) {
		this.recommendColumn = recommendColumn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
