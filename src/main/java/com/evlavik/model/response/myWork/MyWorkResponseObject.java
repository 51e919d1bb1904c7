/*
 * Response carrying one MyWorkResponseParam, held in a field named date, next to the inherited
 * base fields.
 */
package com.evlavik.model.response.myWork;

import com.evlavik.model.response.base.ResponseBaseObject;

public class MyWorkResponseObject extends ResponseBaseObject{
	
	private MyWorkResponseParam date;

	public MyWorkResponseParam getDate() {
		return date;
	}

	public void setDate(MyWorkResponseParam date) {
		this.date = date;
	}
	
}
