/*
 * Reads one key from config.properties on the class path, loading the file again on each call.
 */
package com.evlavik.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 config.properties 配置项
 */
public class PropertyUtil {

	private static final String CONFIG_FILE = "config.properties";

	public static String getPropertyByKey(String key) throws IOException {
		InputStream in = PropertyUtil.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in == null) {
			throw new IOException(CONFIG_FILE + " not found");
		}
		Properties properties = new Properties();
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		// Returns null when the key is absent.
		return properties.getProperty(key);
	}
}
