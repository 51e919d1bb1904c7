/*
 * Carries a publish request whose publishFlag string selects one of three actions, publishing a
 * score, a work or a tutor's comment, alongside a shared parameter object used by all three.
 */
package com.evlavik.model.request.score;

import com.evlavik.model.request.base.RequestBaseObject;

public class PublishScoreWorkRequestObject extends RequestBaseObject {
	/**
	 * publishFlag==2:处理发表导师评论 publishFlag==1：处理发表作品 publishFlag==0：处理发表评分
	 */
	public static final String PUBLISHFLAG_PUBLISH_SCORE = "0";// 发表评分
	public static final String PUBLISHFLAG_PUBLISH_PAINT = "1";// 发表作品
	public static final String PUBLISHFLAG_PUBLISH_TEACHER = "2";// 发表老师评语

	private PublishScoreWorkRequestParam param;
	/**
	 * Kept as a string, so it should be compared to the constants with equals; null or any other
	 * value matches none of them.
	 */
	private String publishFlag;

	public String getPublishFlag() {
		return publishFlag;
	}

	public void setPublishFlag(String publishFlag) {
		this.publishFlag = publishFlag;
	}

	public PublishScoreWorkRequestParam getParam() {
		return param;
	}

	public void setParam(PublishScoreWorkRequestParam param) {
		this.param = param;
	}

}
