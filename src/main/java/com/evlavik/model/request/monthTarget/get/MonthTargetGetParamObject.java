package com.evlavik.model.request.monthTarget.get;

/**
 * 经营数据
 */
public class MonthTargetGetParamObject {
}
