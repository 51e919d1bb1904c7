/*
 * Carries a system notice listing request: the shared pagination base type for paging, and a
 * parameter object holding the user id and message type. Each is null until its setter is called.
 */
package com.evlavik.model.request.sysnotice;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class SysnoticeRequestObject extends RequestBaseObject {
	//页码 页数 实体类对象
	private PaginationBaseObject pagination;
	//用户id 消息类型
	private SysnoticeRequestParamObject param;
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	public SysnoticeRequestParamObject getParam() {
		return param;
	}
	public void setParam(SysnoticeRequestParamObject param) {
		this.param = param;
	}
	
}
