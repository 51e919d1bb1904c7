/*
 * Holds one hot search word's name as a string.
 */
package com.evlavik.model.hotWord;

/**
 * 热门搜索词
 */
public class HotWordModel {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
