/*
 * A response item holding only a creation date, kept as a string.
 */
package com.evlavik.action.famousMaster;

/**
 * 名师专栏
 */
public class FamousMasterResponseParamObject {
	private String createDate;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
