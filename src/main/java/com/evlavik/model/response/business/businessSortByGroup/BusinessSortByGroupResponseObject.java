/*
 * Response envelope holding a list of named groups. The data field is public, so it can be
 * assigned directly as well as through setData.
 */
package com.evlavik.model.response.business.businessSortByGroup;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

/**
 * 商家城市排名
 *
 *
 */
public class BusinessSortByGroupResponseObject extends ResponseBaseObject {
	public List<BusinessSortByGroupResponseDataObject> data;

	public List<BusinessSortByGroupResponseDataObject> getData() {
		return data;
	}

	public void setData(List<BusinessSortByGroupResponseDataObject> data) {
		this.data = data;
	}

	/**
	 * Appends super.toString(), so the inherited base fields show up in the text as far as the
	 * base class prints them.
	 */
	@Override
	public String toString() {
		return "BusinessSortByGroupResponseObject [data=" + data
				+ ", toString()=" + super.toString() + "]";
	}

}
