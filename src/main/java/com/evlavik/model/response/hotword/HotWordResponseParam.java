/*
 * One popular search term, carried as its name string.
 */
package com.evlavik.model.response.hotword;

/**
 * 热门搜索词
 */
public class HotWordResponseParam {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
