package com.evlavik.model.response.business.businesssSumary;

/**
 * 经营数据
 */
public class BusinessSummaryShopObject {
}
