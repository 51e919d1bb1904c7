package com.evlavik.model.request.message;

/**
 * 短信记录参数
 */
public class SysRecordRequestParam {
}
