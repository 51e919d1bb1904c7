/*
 * Carries a score-list request: a score-specific pagination object and a score-specific filter
 * object, each independent and null until set, on top of the inherited base request fields.
 */
package com.evlavik.model.request.scoreWork;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 程序名： 艺评列表请求实体类
 * 功能详细描述：此类用于接收外界发送来的请求参数
 */
public class WorkScoreRequestObject extends RequestBaseObject {

	private ScoreWorkPaginationParam pagination;

	private ScoreWorkParamObject param;

	public ScoreWorkPaginationParam getPagination() {
		return pagination;
	}

	public void setPagination(ScoreWorkPaginationParam pagination) {
		this.pagination = pagination;
	}

	public ScoreWorkParamObject getParam() {
		return param;
	}

	public void setParam(ScoreWorkParamObject param) {
		this.param = param;
	}

	/**
	 * Delegates to each nested object's toString, printing "null" for any field not yet set.
	 */
	@Override
	public String toString() {
		return "WorkScoreRequestObject [pagination=" + pagination + ", param="
				+ param + "]";
	}

}
