/*
 * Bean of three string-typed counts about works, each with a plain getter and setter and no
 * validation.
 */
package com.evlavik.model.response.myWork;

public class MyWorkResponseParam {

	/**
	* 浏览过的作品
	*/	
	private String lookWorkNum;
	/**
	* 收藏的作品(编号)
	*/	
	private String collectionWorkNum;
	
	/**
	 * 评分的作品
	 */
	private String scoreWorkNum;
	
	
	
	/**
	 * The counts are strings, so callers must parse them before comparing or summing them.
	 */
	public String getScoreWorkNum() {
		return scoreWorkNum;
	}
	public void setScoreWorkNum(String scoreWorkNum) {
		this.scoreWorkNum = scoreWorkNum;
	}
	public String getCollectionWorkNum() {
		return collectionWorkNum;
	}
	public void setCollectionWorkNum(String collectionWorkNum) {
		this.collectionWorkNum = collectionWorkNum;
	}
	public String getLookWorkNum() {
		return lookWorkNum;
	}
	public void setLookWorkNum(String lookWorkNum) {
		this.lookWorkNum = lookWorkNum;
	}
	
	
}
