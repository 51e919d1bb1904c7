/*
 * One attribute of a work category: the owning categoryId, its own attrId and a display name.
 */
package com.evlavik.model.response.score;

/**
 * 作品分类属性
 */
public class WorkCategoryAttrResponseParam {
	/**
	 * categoryId is repeated on each attribute, so a flat list of attributes can still be grouped
	 * by category.
	 */
	private String categoryId;
	private String attrId;
	private String name;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
