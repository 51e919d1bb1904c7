/*
 * Holds one dictionary entry as a code string and its val string.
 */
package com.evlavik.model.common;

/**
 * 数据字典
 */
public class DictionaryModel {
	private String code;
	private String val;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
