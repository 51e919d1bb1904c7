/*
 * Wraps an AppDicInfoParam in a RequestBaseObject subclass; toString prints only the param, as
 * "null" when unset, and leaves out base fields.
 */
package com.evlavik.model.request.appDicInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class AppDicInfoRequestObject extends RequestBaseObject{
	private AppDicInfoParam param;

	public AppDicInfoParam getParam() {
		return param;
	}

	public void setParam(AppDicInfoParam param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "AppDicInfoRequestObject [param=" + param + "]";
	}
	
}
