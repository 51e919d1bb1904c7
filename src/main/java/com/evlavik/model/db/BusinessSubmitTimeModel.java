package com.evlavik.model.db;

/**
 * 营业额提交时间
 */
public class BusinessSubmitTimeModel {
}
