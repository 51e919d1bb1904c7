package com.evlavik.model.db;

/**
 * 日志
 */
public class LogModel {
}
