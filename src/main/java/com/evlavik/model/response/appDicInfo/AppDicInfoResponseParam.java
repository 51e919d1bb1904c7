/*
 * Response holder for a single block of application text in content.
 */
package com.evlavik.model.response.appDicInfo;

/**
 * 应用文本
 */
public class AppDicInfoResponseParam {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
