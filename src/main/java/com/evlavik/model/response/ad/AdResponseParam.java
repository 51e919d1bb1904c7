/*
 * Advertisement entry returned to the client with an address, info text and isLink flag, all
 * strings.
 */
package com.evlavik.model.response.ad;

/**
 * 广告
 */
public class AdResponseParam {
	private String addr;
	private String info;
	/**
	 * isLink is a string rather than a boolean, so clients compare its text value.
	 */
	private String isLink;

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

	public String getIsLink() {
		return isLink;
	}

	public void setIsLink(String isLink) {
		this.isLink = isLink;
	}
}
