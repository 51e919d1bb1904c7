package com.evlavik.action.famousMaster;

import com.evlavik.model.request.PaginationBaseObject;

/**
 * 名师分页参数
 */
public class FamousMasterRequestParamObject extends PaginationBaseObject {
}
