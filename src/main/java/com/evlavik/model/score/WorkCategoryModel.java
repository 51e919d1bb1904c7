/*
 * Internal work category with its attribute models, parallel to WorkCategoryResponseParam but
 * keyed by id and also carrying isdelete.
 */
package com.evlavik.model.score;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品分类及其属性
 */
public class WorkCategoryModel {
	private String id;
	private String name;
	private String icon;
	/**
	 * isdelete is a string flag; this model filters nothing itself, so callers decide what a row
	 * with it set means.
	 */
	private String isdelete;
	/**
	 * Starts empty and the getter returns the live list, so attributes can be added in place.
	 */
	private List<WorkCategoryAttrModel> lstAttrModels = new ArrayList<WorkCategoryAttrModel>();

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

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public List<WorkCategoryAttrModel> getLstAttrModels() {
		return lstAttrModels;
	}

	public void setLstAttrModels(List<WorkCategoryAttrModel> lstAttrModels) {
		this.lstAttrModels = lstAttrModels;
	}
}
