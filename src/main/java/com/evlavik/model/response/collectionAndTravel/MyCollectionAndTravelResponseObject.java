/*
 * Response holding a list of MyCollectionAndTravelObject entries under lstWork, plus total and
 * firstQueryTime as strings, next to the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.collectionAndTravel;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class MyCollectionAndTravelResponseObject extends ResponseBaseObject{
	
	/**
	 * Kept as a plain string, and no date format is enforced here.
	 */
	private String firstQueryTime;
	private List<MyCollectionAndTravelObject> lstWork;
	/**
	 * The total is a string rather than a number, so callers parse it themselves.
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
	
	@Override
	public String toString() {
		return "FamousMasterWorkResponseObject [firstQueryTime=" + firstQueryTime + ", lstWork=" + lstWork + ", total="
				+ total + "]";
	}
	public List<MyCollectionAndTravelObject> getLstWork() {
		return lstWork;
	}
	public void setLstWork(List<MyCollectionAndTravelObject> lstWork) {
		this.lstWork = lstWork;
	}
	
	
}
