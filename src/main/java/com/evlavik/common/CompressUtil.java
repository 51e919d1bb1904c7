/*
 * Gzip helpers that work entirely in memory, from a byte array to a byte array.
 */
package com.evlavik.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩、解压
 */
public class CompressUtil {

	/**
	 * gzip解压，charset为解压后内容的编码（由调用方按此编码还原文本）
	 */
	public static byte[] uncompressByGzip(byte[] data, String charset) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			// Reads in 4096-byte chunks until the stream returns -1. The whole output is held in
			// memory.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	/**
	 * gzip压缩
	 */
	public static byte[] compressByGzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close() writes the gzip trailer. Calling toByteArray before it would return truncated
		// data.
		gzip.close();
		return out.toByteArray();
	}
}
