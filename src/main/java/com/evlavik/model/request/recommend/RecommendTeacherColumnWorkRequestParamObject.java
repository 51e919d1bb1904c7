package com.evlavik.model.request.recommend;

/**
 * 导师专栏作品分页参数
 */
public class RecommendTeacherColumnWorkRequestParamObject {
	private Integer page;
	private Integer rows;
	private String firstQueryTime;

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getRows() {
		return rows;
	}

	public void setRows(Integer rows) {
		this.rows = rows;
	}

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
}
