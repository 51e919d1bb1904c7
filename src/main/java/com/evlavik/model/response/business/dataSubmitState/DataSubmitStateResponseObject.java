/*
 * Response carrying a list of DataSubmitStateObject entries under data, alongside the fields it
 * inherits from ResponseBaseObject.
 */
package com.evlavik.model.response.business.dataSubmitState;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class DataSubmitStateResponseObject extends ResponseBaseObject{
	private List<DataSubmitStateObject> data;

	public List<DataSubmitStateObject> getData() {
		return data;
	}

	public void setData(List<DataSubmitStateObject> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Appends super.toString() so the inherited base fields also appear in log output.
		return "DataSubmitStateResponseObject [data=" + data + ", toString()=" + super.toString() + "]";
	}
	
}
