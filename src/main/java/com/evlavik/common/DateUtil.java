/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" in the default time zone. All three methods end in
 * getPlusTime.
 */
package com.evlavik.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化，统一为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间
	 */
	public static String getNowPlusTime() {
		return getPlusTime(new Date());
	}

	/**
	 * 指定时间
	 */
	public static String getPlusTime(Date date) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(DATE_TIME_PATTERN).format(date);
	}

	/**
	 * 指定时间（日期+时间的完整格式）
	 */
	public static String getDateLong(Date date) {
		return getPlusTime(date);
	}
}
