package com.evlavik.model.para;

/**
 * 营业额提交时间参数
 */
public class BusinessSubmitTimePara {
}
