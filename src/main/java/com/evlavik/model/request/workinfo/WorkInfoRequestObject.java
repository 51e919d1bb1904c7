/*
 * Carries a work detail request, wrapping one parameter object that is null until the setter
 * supplies it.
 */
package com.evlavik.model.request.workinfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 作品详情请求实体类
 *
 */
public class WorkInfoRequestObject extends RequestBaseObject {
    
    //请求参数实体类对象
    private WorkInfoRequestParamObject param;

	public WorkInfoRequestParamObject getParam() {
		return param;
	}

	public void setParam(WorkInfoRequestParamObject param) {
		this.param = param;
	}

	

}
