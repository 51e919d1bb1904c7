/*
 * Internal attribute row of a work category, holding categoryId, attrId and attrName.
 */
package com.evlavik.model.score;

/**
 * 作品分类属性
 */
public class WorkCategoryAttrModel {
	private String categoryId;
	private String attrId;
	/**
	 * Named attrName here but name in WorkCategoryAttrResponseParam, so converting between them
	 * must map the field explicitly.
	 */
	private String attrName;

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

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
}
