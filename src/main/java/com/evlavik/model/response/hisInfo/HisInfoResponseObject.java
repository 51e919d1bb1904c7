/*
 * Response carrying one HisInfoResponseParam object, stored in a field named date, beside the
 * inherited base fields.
 */
package com.evlavik.model.response.hisInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

public class HisInfoResponseObject  extends ResponseBaseObject{
	private HisInfoResponseParam date;

	public HisInfoResponseParam getDate() {
		return date;
	}

	public void setDate(HisInfoResponseParam date) {
		this.date = date;
	}
	
}
