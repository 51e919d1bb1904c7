/*
 * Wraps an AppLogParamObject in a field named Param with a capital P, which getParam and setParam
 * read and write; toString prints only that field.
 */
package com.evlavik.model.request.appLog;

import com.evlavik.model.request.base.RequestBaseObject;

public class AppLogRequestObject extends RequestBaseObject{
	private AppLogParamObject Param;

	@Override
	public String toString() {
		return "AppLogRequestObject [Param=" + Param + "]";
	}

	public AppLogParamObject getParam() {
		return Param;
	}

	public void setParam(AppLogParamObject param) {
		Param = param;
	}
	
}
