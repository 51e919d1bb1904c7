/*
 * Response whose data field holds a list of HotworkResponseParamObject entries, a different
 * element type from the HotWordResponseParam list in its sibling class.
 */
package com.evlavik.model.response.hotword;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class HotworkResponseObject extends ResponseBaseObject{
	private List<HotworkResponseParamObject> data;

	public List<HotworkResponseParamObject> getData() {
		return data;
	}

	public void setData(List<HotworkResponseParamObject> data) {
		this.data = data;
	}
	
}
