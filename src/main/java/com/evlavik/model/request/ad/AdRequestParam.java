/*
 * Carries one position string for an advertisement request.
 */
package com.evlavik.model.request.ad;

/**
 * 广告参数
 */
public class AdRequestParam {
	private String position;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
