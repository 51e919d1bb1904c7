package com.evlavik.model.response.business.businessSubmitCheck;

/**
 * 经营数据
 */
public class BusinessSubmitCheckShopObject {
}
