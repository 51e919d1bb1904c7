/*
 * One work category for the client with id, name, icon and its attributes as a nested list.
 */
package com.evlavik.model.response.score;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品分类
 */
public class WorkCategoryResponseParam {
	private String categoryId;
	private String name;
	private String icon;
	/**
	 * Starts as an empty ArrayList, so a category without attributes reads as an empty list rather
	 * than null unless the setter replaces it; the getter returns this same list, so callers fill
	 * it in place.
	 */
	private List<WorkCategoryAttrResponseParam> lstCategoryAttr = new ArrayList<WorkCategoryAttrResponseParam>();

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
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

	public List<WorkCategoryAttrResponseParam> getLstCategoryAttr() {
		return lstCategoryAttr;
	}

	public void setLstCategoryAttr(List<WorkCategoryAttrResponseParam> lstCategoryAttr) {
		this.lstCategoryAttr = lstCategoryAttr;
	}
}
