package com.evlavik.model.response.business.businessTypeSort;

/**
 * 经营数据
 */
public class BusinessTypeSortParamObject {
}
