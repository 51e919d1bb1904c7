/*
 * Request parameter holder carrying a single flag string, null until set.
 */
package com.evlavik.model.request.sysnotice;

/**
 * 系统通知参数
 */
public class SysnoticeRequestParamObject {
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
