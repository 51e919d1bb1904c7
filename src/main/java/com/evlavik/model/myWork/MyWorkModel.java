/*
 * Plain holder for three counts (collections, views and work ratings) with getters, setters and a
 * toString that prints all three, null values included.
 */
package com.evlavik.model.myWork;

public class MyWorkModel {
	/**
	 * Counts are kept as Strings, so callers parse them themselves and nothing here checks they
	 * are numeric.
	 */
	private String collectionWorkNum; //收藏数量
	private String lookWorkNum; //浏览数量
	private String scoreWorkNum; //作品评分数量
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
	@Override
	public String toString() {
		return "MyWorkModel [collectionWorkNum=" + collectionWorkNum
				+ ", lookWorkNum=" + lookWorkNum + ", scoreWorkNum="
				+ scoreWorkNum + "]";
	}
	
	
	
	
	
}
