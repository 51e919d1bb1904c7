/*
 * Downloads the whole response body of a URL into a byte array. It gives null when the status is
 * not 200 or when an I/O error occurs. The body is read through SDUtil.readAll, which leaves the
 * stream open, so the finally block closes the stream and then disconnects.
 */
package com.evlavik.huashizhijia.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片
 */
public class HttpUtil {

	/**
	 * 以 method（如 "get"）请求 url，返回 200 时的全部字节，否则 null。
	 */
	public static byte[] getImageFromNet(String url, String method) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// setRequestMethod only accepts upper-case names, so "get" must become "GET";
			// otherwise it throws an IOException and the method returns null.
			conn.setRequestMethod(method.toUpperCase());
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return SDUtil.readAll(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
