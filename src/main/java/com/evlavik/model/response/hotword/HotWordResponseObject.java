/*
 * Response whose data field holds a list of HotWordResponseParam entries beside the inherited
 * ResponseBaseObject fields.
 */
package com.evlavik.model.response.hotword;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class HotWordResponseObject extends ResponseBaseObject{
	private List<HotWordResponseParam> data;

	public List<HotWordResponseParam> getData() {
		return data;
	}

	public void setData(List<HotWordResponseParam> data) {
		this.data = data;
	}
	
}
