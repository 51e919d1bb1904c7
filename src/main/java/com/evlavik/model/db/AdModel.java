/*
 * Holds one advertisement's addr, info and islink values as strings; islink is text rather than a
 * boolean, so it is compared as a string.
 */
package com.evlavik.model.db;

/**
 * 广告
 */
public class AdModel {
	private String addr;
	private String info;
	private String islink;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIslink() {
		return islink;
	}

	public void setIslink(String islink) {
		this.islink = islink;
	}
}
