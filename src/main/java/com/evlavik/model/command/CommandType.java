/*
 * Gives each command a four-digit code string, from 1001 through 1036, plus 9999 for UNDEFINED.
 * getValue returns that string, and valueOf(int) goes the other way, from a numeric code back to
 * its constant. The two must be kept in step when a command is added. Any number without a case
 * falls through the default branch to UNDEFINED, and that includes 9999 itself.
 */
package com.evlavik.model.command;

/**
 * 
 * @description 命令类型枚举
 */
public enum CommandType {
	/**
	 * Codes run consecutively from 1001, so a new constant needs both its string here and a
	 * matching case in valueOf(int).
	 */
	LOGIN("1001"), FORGET_PWD("1002"), CHECK_UPDATE("1003"), AD("1004"), REGIST(
			"1005"), RECOMMEND_TEACHER_COLUMN("1006"), RECOMMEND_TEACHER_COLUMN_WORK(
			"1007"), RECOMMEND_COLUMN("1008"), MEMBER_DEGREE("1009"), NOTICE(
			"1010"), WORK_DETAIL_INFO("1011"), WORK_ZAN("1012"), HOT_WORK(
			"1013"), WORK_CATEGORY("1014"), PUBLISH_SCORE_WORK("1015"), PROVINCE(
			"1016"), TEACHER_COMMENTS("1017"), MY_PUBLISH_SCORE_WORK("1018"), PAINT_CATEGORY(
			"1019"), PAINT_WORK_COMMENT("1020"), PAINT_WORK_COMMENT_LIST(
			"1021"), COLLECTION("1022"), SEARCH_RECOMMEND_WORK("1023"), SEARCH_SCORE_WORK(
			"1024"), PAINTCATEGORY_WORK_LIST("1025"), FAMOUS_MASTER("1026"), FAMOUS_MASTER_WORK_LIST(
			"1027"), MY_COLLECTION_TRAVEL("1028"), APP_DICTORY_INFO("1029"), SEND_MESSAGE_CODE(
			"1030"), CHECK_MESSAGE_CODE("1031"), UPDATE_MEMBER_INFO("1032"), OTHER_LOGIN(
			"1033"), COMMENT_WORK("1034"), HIS_INFO("1035"), CLEAR_MY_TRAVEL(
			"1036"), UNDEFINED("9999");

	/**
	 * Set once by the constructor and returned unchanged by getValue.
	 */
	String value;

	CommandType(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	/** int转换CommandType */
	public static CommandType valueOf(int value) {
		// Overloads the enum's built-in valueOf(String), which looks up by constant name such as
		// "LOGIN" rather than by code; passing an int selects this overload instead.
		CommandType retValue;
		// Example: valueOf(1013) returns HOT_WORK, whose getValue() is "1013".
		switch (value) {
		case 1001:
			retValue = CommandType.LOGIN;
			break;
		case 1002:
			retValue = CommandType.FORGET_PWD;
			break;
		case 1003:
			retValue = CommandType.CHECK_UPDATE;
			break;
		case 1004:
			retValue = CommandType.AD;
			break;
		case 1005:
			retValue = CommandType.REGIST;
			break;
		case 1006:
			retValue = CommandType.RECOMMEND_TEACHER_COLUMN;
			break;
		case 1007:
			retValue = CommandType.RECOMMEND_TEACHER_COLUMN_WORK;
			break;
		case 1008:
			retValue = CommandType.RECOMMEND_COLUMN;
			break;
		case 1009:
			retValue = CommandType.MEMBER_DEGREE;
			break;
		case 1010:
			retValue = CommandType.NOTICE;
			break;
		case 1011:
			retValue = CommandType.WORK_DETAIL_INFO;
			break;
		case 1012:
			retValue = CommandType.WORK_ZAN;
			break;
		case 1013:
			retValue = CommandType.HOT_WORK;
			break;
		case 1014:
			retValue = CommandType.WORK_CATEGORY;
			break;
		case 1015:
			retValue = CommandType.PUBLISH_SCORE_WORK;
			break;
		case 1016:
			retValue = CommandType.PROVINCE;
			break;
		case 1017:
			retValue = CommandType.TEACHER_COMMENTS;
			break;
		case 1018:
			retValue = CommandType.MY_PUBLISH_SCORE_WORK;
			break;
		case 1019:
			retValue = CommandType.PAINT_CATEGORY;
			break;
		case 1020:
			retValue = CommandType.PAINT_WORK_COMMENT;
			break;
		case 1021:
			retValue = CommandType.PAINT_WORK_COMMENT_LIST;
			break;
		case 1022:
			retValue = CommandType.COLLECTION;
			break;
		case 1023:
			retValue = CommandType.SEARCH_RECOMMEND_WORK;
			break;
		case 1024:
			retValue = CommandType.SEARCH_SCORE_WORK;
			break;
		case 1025:
			retValue = CommandType.PAINTCATEGORY_WORK_LIST;
			break;
		case 1026:
			retValue = CommandType.FAMOUS_MASTER;
			break;
		case 1027:
			retValue = CommandType.FAMOUS_MASTER_WORK_LIST;
			break;
		case 1028:
			retValue = CommandType.MY_COLLECTION_TRAVEL;
			break;
		case 1029:
			retValue = CommandType.APP_DICTORY_INFO;
			break;
		case 1030:
			retValue = CommandType.SEND_MESSAGE_CODE;
			break;
		case 1031:
			retValue = CommandType.CHECK_MESSAGE_CODE;
			break;
		case 1032:
			retValue = CommandType.UPDATE_MEMBER_INFO;
			break;
		case 1033:
			retValue = CommandType.OTHER_LOGIN;
			break;
		case 1034:
			retValue = CommandType.COMMENT_WORK;
			break;
		case 1035:
			retValue = CommandType.HIS_INFO;
			break;
		case 1036:
			retValue = CommandType.CLEAR_MY_TRAVEL;
			break;
		// Unknown codes such as 0, 1037 or negative numbers land here and yield UNDEFINED rather
		// than null or an exception.
		default:
			retValue = CommandType.UNDEFINED;
		}
		return retValue;
	}
}
