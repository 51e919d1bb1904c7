/*
 * Shared string constants: literals such as "success", "UTF-8", "insert" and "update", yes/no
 * flags spelled "1" and "0", and keys whose text equals their own name. Several names share one
 * value: TRUE, IOS, HAS_NOTICE_YES and ISNEEDUPDATE_YES are all "1", so a comparison against one
 * also matches the others.
 */
package com.evlavik.common;

public class Constant
{	
	public static final String SUCCESS = "success";
	public static final String TRUE = "1";
	public static final String FALSE = "0";
	public static final String UPDATE = "update";
	public static final String INSERT = "insert";
	public static final String UTF8 = "UTF-8";
	public static final String ANDROID = "Android";
	public static final String IOS = "1";
	public static final String ZERO = "0";
	public static final String RECOMMEND_TEACHER_COLUMN="RECOMMEND_TEACHER_COLUMN";
	/**
	 * Reversed from the other yes/no pairs: yes here is "0" and no is "1".
	 */
	public static final String IS_TEACHE_WORK_YES="0";
	public static final String IS_TEACHE_WORK_NO="1";
	public static final String HAS_NOTICE_YES="1";//是否提醒   是：1
	public static final String HAS_NOTICE_NO="0";//是否提醒   否：0
	public static final String ISNEEDUPDATE_YES="1";//是否更新 是：1
	public static final String ISNEEDUPDATE_NO="0";//是否更新 否：0
	
	/**
	 * From here most constants hold a name such as "FTP_PORT", not a port, path or login; the
	 * folder ones differ, for example USERFOLDER is "USER_IMG".
	 */
	public static final String FTP_PORT="FTP_PORT";  //ftp端口
	public static final String FTP_PATH="FTP_PATH";  //ftp路径
	public static final String FTP_NAME="FTP_NAME";  //ftp用户名
	public static final String FTP_PWD="FTP_PWD";    //ftp密码
	public static final String USERFOLDER="USER_IMG";
	public static final String WORK_IMG="WORK_IMG";
	public static final String USERNAME="username"; //用户名
	public static final String PASSWORD="password"; //密码
	public static final String IMG_QUALITY="IMG_QUALITY"; //图片质量
	public static final String MEMBERFOLDER="MEMBER_IMG"; //用户图片文件夹
	public static final String CATEGORY_IMG="CATEGORY_IMG"; //分类图片
	public static final String RESOURCE_PATH="RESOURCE_PATH";
	public static final String ADFOLDER="AD_IMG"; //广告图存放文件夹
	public static final String MSG_TIME_OUT="MSG_TIME_OUT"; //消息超时时间
	public static final String MSG_URL="MSG_URL"; //消息地址
	
}
