/*
 * Checks several strings at once for null, empty or whitespace-only values.
 */
package com.evlavik.common;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具
 */
public class EvlavikStringUtils {

	/**
	 * 任意一个为空（null、""或空白）即返回true
	 */
	public static boolean isBlank(String... values) {
		// With no arguments the loop never runs and the result is false.
		for (String value : values) {
			if (StringUtils.isBlank(value)) {
				return true;
			}
		}
		return false;
	}
}
