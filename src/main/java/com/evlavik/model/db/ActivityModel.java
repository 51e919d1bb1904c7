package com.evlavik.model.db;

/**
 * 活动
 */
public class ActivityModel {
}
