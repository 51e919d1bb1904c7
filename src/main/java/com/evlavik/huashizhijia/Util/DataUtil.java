/*
 * Formats the current date as yyyyMMdd in the default time zone, using a new formatter on each
 * call.
 */
package com.evlavik.huashizhijia.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传图片用的日期目录名
 */
public class DataUtil {

	/**
	 * 当天的日期 yyyyMMdd，一次上传里读两次得同一个值（目录名和存名的前缀）。
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
