/*
 * Holds the search filters for scored works: city, category, category attribute, a low and high
 * score, a search flag and a search word. Every field is a String with plain accessors, so the
 * scores are text. Compared as strings, "9" sorts above "10", so parse both before any range
 * check.
 */
package com.evlavik.model.request.scoreWork;

/**
 * 评分作品搜索参数
 */
public class ScoreWorkParamObject {
	private String cityId;
	private String categoryId;
	private String categoryAttrId;
	private String lowScore;
	private String highScore;
	private String searchFlag;
	private String searchWord;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryAttrId() {
		return categoryAttrId;
	}

	public void setCategoryAttrId(String categoryAttrId) {
		this.categoryAttrId = categoryAttrId;
	}

	public String getLowScore() {
		return lowScore;
	}

	public void setLowScore(String lowScore) {
		this.lowScore = lowScore;
	}

	public String getHighScore() {
		return highScore;
	}

	public void setHighScore(String highScore) {
		this.highScore = highScore;
	}

	public String getSearchFlag() {
		return searchFlag;
	}

	public void setSearchFlag(String searchFlag) {
		this.searchFlag = searchFlag;
	}

	public String getSearchWord() {
		return searchWord;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}
}
