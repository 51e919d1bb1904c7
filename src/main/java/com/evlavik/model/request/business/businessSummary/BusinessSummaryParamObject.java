package com.evlavik.model.request.business.businessSummary;

/**
 * 经营数据
 */
public class BusinessSummaryParamObject {
}
