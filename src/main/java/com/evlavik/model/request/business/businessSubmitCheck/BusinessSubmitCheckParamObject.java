package com.evlavik.model.request.business.businessSubmitCheck;

/**
 * 经营数据
 */
public class BusinessSubmitCheckParamObject {
}
