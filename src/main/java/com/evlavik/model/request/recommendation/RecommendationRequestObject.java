/*
 * Carries a recommendation listing request: the inherited base request fields plus one pagination
 * object, which stays null unless the setter supplies it.
 */
package com.evlavik.model.request.recommendation;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 程序名：艺帝推荐请求实体类
 * 功能详细描述：此类用于接收外界发送来的请求参数
 */
public class RecommendationRequestObject extends RequestBaseObject {
	
	//页码 页数 实体类对象
	private RecommendationRequestParamObject pagination;

	public RecommendationRequestParamObject getPagination() {
		return pagination;
	}

	public void setPagination(RecommendationRequestParamObject pagination) {
		this.pagination = pagination;
	}
	
	
}
