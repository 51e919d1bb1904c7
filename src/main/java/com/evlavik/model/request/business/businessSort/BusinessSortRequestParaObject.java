package com.evlavik.model.request.business.businessSort;

/**
 * 经营数据
 */
public class BusinessSortRequestParaObject {
}
