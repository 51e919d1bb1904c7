package com.evlavik.model.response.business.dataSubmitState;

/**
 * 经营数据
 */
public class DataSubmitStateObject {
}
