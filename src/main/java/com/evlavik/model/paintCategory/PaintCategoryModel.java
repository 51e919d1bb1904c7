/*
 * Holds one painting topic as four strings: id, name, icon and workNum. workNum is a count kept as
 * text, so it must be parsed before any arithmetic.
 */
package com.evlavik.model.paintCategory;

/**
 * 画题
 */
public class PaintCategoryModel {
	private String id;
	private String name;
	private String icon;
	private String workNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getWorkNum() {
		return workNum;
	}

	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}
}
