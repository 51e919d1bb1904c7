/*
 * Response envelope whose payload is a list of BusinessSortResponseSortObject entries. The setter
 * keeps the caller's list reference as is, without copying or reordering it.
 */
package com.evlavik.model.response.business.businessSort;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

/**
 * 商家城市排名
 *
 *
 */
public class BusinessSortResponseObject extends ResponseBaseObject {
	private List<BusinessSortResponseSortObject> data;

	public List<BusinessSortResponseSortObject> getData() {
		return data;
	}

	public void setData(List<BusinessSortResponseSortObject> data) {
		this.data = data;
	}

	/**
	 * Prints only the payload list, not the inherited base fields.
	 */
	@Override
	public String toString() {
		return "BusinessSortResponseObject [data=" + data + "]";
	}


}
