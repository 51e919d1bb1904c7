package com.evlavik.action.famousMaster;

/**
 * 名师分页参数
 */
public class FamousMasterRequestParamObject {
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
