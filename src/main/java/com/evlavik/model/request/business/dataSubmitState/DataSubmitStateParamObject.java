package com.evlavik.model.request.business.dataSubmitState;

/**
 * 经营数据
 */
public class DataSubmitStateParamObject {
}
