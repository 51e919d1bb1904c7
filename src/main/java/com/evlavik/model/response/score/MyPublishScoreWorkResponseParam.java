/*
 * One work published by the member, with id, picture and score fields; it matches
 * WorkScoreResponseParam minus lookNum.
 */
package com.evlavik.model.response.score;

/**
 * 会员发布的作品
 */
public class MyPublishScoreWorkResponseParam {
	private String workId;
	private String picUrl;
	/**
	 * score is text and stays null until set, so clients must handle a missing score.
	 */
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
