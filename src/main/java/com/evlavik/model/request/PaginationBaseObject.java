/*
 * Holds paging fields that list requests share by subclassing. page and rows are Integer, so an
 * unset value stays null rather than 0.
 */
package com.evlavik.model.request;

/**
 * 分页参数：页码、每页条数、首次查询时间（第一页为空，之后各页回传）
 */
public class PaginationBaseObject {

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
