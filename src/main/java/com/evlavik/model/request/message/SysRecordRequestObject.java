/*
 * Subclass of RequestBaseObject holding one SysRecordRequestParam in param, with accessors and a
 * toString.
 */
package com.evlavik.model.request.message;

import com.evlavik.model.request.base.RequestBaseObject;

public class SysRecordRequestObject extends RequestBaseObject {

	private SysRecordRequestParam param;

	public SysRecordRequestParam getParam() {
		return param;
	}

	public void setParam(SysRecordRequestParam param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Embeds the param's toString; a null param prints as null.
		return "SysRecordResponseObject [param=" + param
				+ "]";
	}
	
	
}
