package com.evlavik.model.para;

/**
 * 营业额排序参数
 */
public class BusinessSortPara {
}
