/*
 * Carries a column-and-works listing request by pairing the tutor-column pagination type with the
 * search criteria object. Both fields are independent and null until set, so readers must handle
 * either being absent.
 */
package com.evlavik.model.request.recommendWork;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;

public class RecommendColumnAndColumnWorkRequestObject extends RequestBaseObject {
	//页码 页数 实体类对象
	private RecommendTeacherColumnWorkRequestParamObject pagination;
	
	private RecommendColumnAndColumnWorkParamObject param;
	
	public RecommendColumnAndColumnWorkParamObject getParam() {
		return param;
	}

	public void setParam(RecommendColumnAndColumnWorkParamObject param) {
		this.param = param;
	}

	public RecommendTeacherColumnWorkRequestParamObject getPagination() {
		return pagination;
	}

	public void setPagination(
			RecommendTeacherColumnWorkRequestParamObject pagination) {
		this.pagination = pagination;
	}

	/**
	 * Relies on each nested object's own toString; the criteria object prints its three fields,
	 * and an unset field prints as "null".
	 */
	@Override
	public String toString() {
		return "RecommendColumnAndColumnWorkRequestObject [pagination="
				+ pagination + ", param=" + param + "]";
	}
	
	
}
