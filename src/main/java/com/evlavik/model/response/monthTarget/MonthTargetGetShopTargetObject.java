package com.evlavik.model.response.monthTarget;

/**
 * 经营数据
 */
public class MonthTargetGetShopTargetObject {
}
