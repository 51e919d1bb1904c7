/*
 * Reads and writes whole files under the external storage root. getSDPath and saveFileIntoSDCard
 * both start from Environment.getExternalStorageDirectory, so getSDPath plus the folder and file
 * name points at a saved file. readAll is the shared loop that drains a stream for HttpUtil and
 * getFileFromSDCard. Each caller closes its own stream.
 */
package com.evlavik.huashizhijia.Util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SD 卡读写
 */
public class SDUtil {

	/**
	 * SD 卡根目录（和 saveFileIntoSDCard 存的是同一个根）
	 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 读出整个文件，文件不在或读不了时得 null。
	 */
	public static byte[] getFileFromSDCard(String path) {
		File file = new File(path);
		// isFile is false both for a missing path and for a directory, so both give null before
		// anything is opened.
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			return readAll(in);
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
		}
	}

	/**
	 * 读完一个流的全部字节（不关流）
	 */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		// read returns -1 only at the end of the stream. Each pass copies just len bytes, because
		// a chunk can be shorter than the 8192-byte buffer.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * 存到 SD 卡根目录/dir/fileName，目录不在就建。成功得 true。
	 */
	public static boolean saveFileIntoSDCard(byte[] data, String dir, String fileName) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		if (!folder.exists()) {
			// The folder is made on the first save into it; a failure to create it then shows up
			// as an IOException when the file is opened.
			folder.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, fileName));
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
