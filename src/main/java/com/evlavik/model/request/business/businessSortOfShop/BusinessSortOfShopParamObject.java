package com.evlavik.model.request.business.businessSortOfShop;

/**
 * 经营数据
 */
public class BusinessSortOfShopParamObject {
}
