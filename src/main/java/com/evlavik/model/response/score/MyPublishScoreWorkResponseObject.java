/*
 * Holds a list of MyPublishScoreWorkResponseParam entries plus a total and a firstQueryTime, on
 * top of the ResponseBaseObject fields. All three are set and read through plain accessors. Both
 * extra values are strings, so this class does no numeric or date parsing.
 */
package com.evlavik.model.response.score;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class MyPublishScoreWorkResponseObject extends ResponseBaseObject implements
Serializable{

	/**
	 * Changing this value makes instances serialized under the old value unreadable when
	 * deserialized.
	 */
	private static final long serialVersionUID = 304424413029556425L;
	
	
	private List<MyPublishScoreWorkResponseParam> data;
	
    /**
     * Starts null until setTotal is called, and the getter passes the string back unchanged.
     */
    private String total;
    
	private String firstQueryTime;	
	
	public List<MyPublishScoreWorkResponseParam> getData() {
		return data;
	}

	public void setData(List<MyPublishScoreWorkResponseParam> data) {
		this.data = data;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}


	
	 
}
