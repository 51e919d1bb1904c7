/*
 * Holds a plat code, a versionnum and an addr for one app release, all strings; versionnum is
 * text, so any numeric comparison needs parsing first.
 */
package com.evlavik.model.db;

/**
 * 应用版本
 */
public class AppVersionModel {
	private String plat;
	private String versionnum;
	private String addr;

	public String getPlat() {
		return plat;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public String getVersionnum() {
		return versionnum;
	}

	public void setVersionnum(String versionnum) {
		this.versionnum = versionnum;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
