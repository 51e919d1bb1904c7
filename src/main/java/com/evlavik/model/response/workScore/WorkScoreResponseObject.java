/*
 * Response holding a list of WorkScoreResponseParam in lstWork, a total and a firstQueryTime,
 * extending ResponseBaseObject. It adds a toString for logging that prints all three fields.
 */
package com.evlavik.model.response.workScore;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class WorkScoreResponseObject extends ResponseBaseObject {
	/**
	 * A plain string with no parsing here, null until setFirstQueryTime runs.
	 */
	private String firstQueryTime;
	/**
	 * 总条数
	 */
	private String total;
	
	/**
	 * 作品list
	 */
	private List<WorkScoreResponseParam> lstWork;

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}


	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<WorkScoreResponseParam> getLstWork() {
		return lstWork;
	}

	public void setLstWork(List<WorkScoreResponseParam> lstWork) {
		this.lstWork = lstWork;
	}

	/**
	 * Prints fields in the order firstQueryTime, lstWork, total. The list part comes from
	 * List.toString, which calls toString on each element. Null fields print as "null".
	 */
	@Override
	public String toString() {
		return "WorkScoreResponseObject [firstQueryTime=" + firstQueryTime + ", lstWork=" + lstWork + ", total=" + total
				+ "]";
	}


	
	
}
