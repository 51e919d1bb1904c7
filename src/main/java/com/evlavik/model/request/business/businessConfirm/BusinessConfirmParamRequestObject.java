package com.evlavik.model.request.business.businessConfirm;

/**
 * 经营数据
 */
public class BusinessConfirmParamRequestObject {
}
