/*
 * Holds one work shown in a recommended column as workId, picUrl, lookNum, score and scoreStatus.
 * Every field is a String, unlike the Integer looknum in the column model, so counts and scores
 * arrive as text and need parsing before comparison.
 */
package com.evlavik.model.recommendWork;

/**
 * 推荐专栏作品
 */
public class RecommendColumnWorkAndColumnModel {
	private String workId;
	private String picUrl;
	private String lookNum;
	private String score;
	private String scoreStatus;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScoreStatus() {
		return scoreStatus;
	}

	public void setScoreStatus(String scoreStatus) {
		this.scoreStatus = scoreStatus;
	}
}
