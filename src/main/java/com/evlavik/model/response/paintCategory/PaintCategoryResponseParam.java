/*
 * One painting topic with id, name, icon and the number of works under it.
 */
package com.evlavik.model.response.paintCategory;

/**
 * 画题
 */
public class PaintCategoryResponseParam {
	private String paintCategoryId;
	private String name;
	private String icon;
	/**
	 * workNum is a count held as text, so clients parse it before arithmetic or numeric sorting.
	 */
	private String workNum;

	public String getPaintCategoryId() {
		return paintCategoryId;
	}

	public void setPaintCategoryId(String paintCategoryId) {
		this.paintCategoryId = paintCategoryId;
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
