package com.evlavik.model.request.appLog;

/**
 * 应用日志参数
 */
public class AppLogParamObject {
}
