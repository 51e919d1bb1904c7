/*
 * Wraps an AdRequestParam as the param of a RequestBaseObject subclass, exposed through a plain
 * getter and setter.
 */
package com.evlavik.model.request.ad;

import com.evlavik.model.request.base.RequestBaseObject;

public class AdRequestObject extends RequestBaseObject{
	private AdRequestParam param;

	public AdRequestParam getParam() {
		return param;
	}

	public void setParam(AdRequestParam param) {
		this.param = param;
	}

	

	@Override
	public String toString() {
		// A null param is skipped, giving "AdRequestObject []"; fields of the base class are not
		// printed.
		StringBuilder builder = new StringBuilder();
		builder.append("AdRequestObject [");
		if (param != null)
			builder.append("param=").append(param);
		builder.append("]");
		return builder.toString();
	}
	
	
}
