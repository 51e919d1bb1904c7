/*
 * Carries a famous-master listing request whose pagination type is imported from the action
 * package rather than the request model packages; it is null until set.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.action.famousMaster.FamousMasterRequestParamObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 名人大咖接口请求实体类
 */
public class FamousMasterRequestObject extends RequestBaseObject {
    
    //页码 页数 实体类对象
    private FamousMasterRequestParamObject pagination;
	public FamousMasterRequestParamObject getPagination() {
		return pagination;
	}
	public void setPagination(FamousMasterRequestParamObject pagination) {
		this.pagination = pagination;
	}

}
