/*
 * Carries a workzan request, wrapping one parameter object that is null until set.
 */
package com.evlavik.model.request.workzan;

import com.evlavik.model.request.base.RequestBaseObject;

public class WorkzanRequestObject extends RequestBaseObject {

    private WorkzanRequestParamObject param;

	public WorkzanRequestParamObject getParam() {
		return param;
	}

	public void setParam(WorkzanRequestParamObject param) {
		this.param = param;
	}
	
	
}
