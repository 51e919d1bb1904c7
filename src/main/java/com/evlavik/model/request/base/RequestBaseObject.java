/*
 * Holds the shared request fields, each a String with plain getters and setters. platform is text,
 * so it is compared as "0" or "1" rather than as a number. userId stays null until it is set.
 */
package com.evlavik.model.request.base;

/**
 * 请求包公共字段：版本号、平台（"0" Android，"1" iOS）、设备号、用户id
 */
public class RequestBaseObject {

	private String version;

	private String platform;

	private String appDeviceNumber;

	private String userId;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getAppDeviceNumber() {
		return appDeviceNumber;
	}

	public void setAppDeviceNumber(String appDeviceNumber) {
		this.appDeviceNumber = appDeviceNumber;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
