/*
 * Response listing FamousMasterWorkObject entries under lstWork, with total and firstQueryTime as
 * strings, on top of the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.famousMasterWork;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class FamousMasterWorkResponseObject extends ResponseBaseObject{
	
	private String firstQueryTime;
	private List<FamousMasterWorkObject> lstWork;
	/**
	 * A string rather than a number, so callers must parse it.
	 */
	private String total;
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
	public List<FamousMasterWorkObject> getLstWork() {
		return lstWork;
	}
	public void setLstWork(List<FamousMasterWorkObject> lstWork) {
		this.lstWork = lstWork;
	}
	@Override
	public String toString() {
		// Prints only the fields declared here and leaves out the inherited base fields.
		return "FamousMasterWorkResponseObject [firstQueryTime=" + firstQueryTime + ", lstWork=" + lstWork + ", total="
				+ total + "]";
	}
	
	
}
