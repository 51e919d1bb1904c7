/*
 * Joins the two strings as given: "res/" and "a/" give "res/a/". No separator is added.
 */
package com.evlavik.common;

/**
 * 图片上传
 */
public class UploadFileUtil {

	/**
	 * 图片由客户端自行通过ftp上传到folder目录，这里只给出该目录的资源访问地址（resourcePath + folder）；
	 * ftp参数与图片质量不在服务端使用
	 */
	public static String uploadInQuality(String folder, String ftpIp, int port, String ftpUser, String ftpPwd, String resourcePath, float quality) {
		return resourcePath + folder;
	}
}
