package com.evlavik.dao.notice;

/**
 * 通知消息
 */
public class NoticeDao {
}
