/*
 * Static helpers a request handler calls to get the client address and the whole request body.
 */
package com.evlavik.serlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求处理辅助方法
 */
public class DoHelper {

	/**
	 * 客户端ip（只用于日志）：连接地址
	 */
	public static String getIpAddr(HttpServletRequest request) {
		// Gives only the immediate peer's address; forwarding headers are not consulted.
		return request.getRemoteAddr();
	}

	/**
	 * 读取完整的请求包
	 */
	public static byte[] generateByteArray(HttpServletRequest request) throws IOException {
		InputStream in = request.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// Loops until read returns -1, so the full body is held in memory; an empty body yields an
		// empty array.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
