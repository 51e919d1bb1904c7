package com.evlavik.model.response.business.businessSort;

/**
 * 经营数据
 */
public class BusinessSortResponseSortObject {
}
