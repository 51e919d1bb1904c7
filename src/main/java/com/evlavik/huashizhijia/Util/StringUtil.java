/*
 * Turns server time strings into Date values, and Dates into short "time ago" labels.
 */
package com.evlavik.huashizhijia.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间文字
 */
public class StringUtil {

	/**
	 * 距现在多久："刚刚"、"N分钟前"、"N小时前"、"N天前"，30天以上写日期 yyyy-MM-dd。空日期得空串。
	 */
	public static String getTimeDiff(Date date) {
		if (date == null) {
			return "";
		}
		// A date in the future gives a negative difference, which lands in the "刚刚" branch.
		long diff = System.currentTimeMillis() - date.getTime();
		long minute = 60 * 1000L;
		long hour = 60 * minute;
		long day = 24 * hour;
		if (diff < minute) {
			return "刚刚";
		} else if (diff < hour) {
			return diff / minute + "分钟前";
		} else if (diff < day) {
			// Integer division rounds down, so 119 minutes fails the minute check and shows
			// "1小时前".
			return diff / hour + "小时前";
		} else if (diff < 30 * day) {
			return diff / day + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转成日期，格式不对或为空时得 null。
	 */
	public static Date stringConverToDate(String str) {
		if (str == null) {
			return null;
		}
		try {
			// A new formatter on each call means no SimpleDateFormat is shared, since that class
			// is not thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
