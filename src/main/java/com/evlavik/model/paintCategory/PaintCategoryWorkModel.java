/*
 * Links one topic to one work through a row id, a categoryid and a workid, all strings with plain
 * getters and setters.
 */
package com.evlavik.model.paintCategory;

/**
 * 画题与作品关联
 */
public class PaintCategoryWorkModel {
	private String id;
	private String categoryid;
	private String workid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}
}
