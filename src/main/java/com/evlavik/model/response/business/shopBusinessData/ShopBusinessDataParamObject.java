package com.evlavik.model.response.business.shopBusinessData;

/**
 * 经营数据
 */
public class ShopBusinessDataParamObject {
}
