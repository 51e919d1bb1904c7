/*
 * Serializable response whose only own field is a WorkCategoryResponseParam list in lstCategory,
 * beside the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.score;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class PublishScoreWorkResponseObject extends ResponseBaseObject implements
Serializable{

	private static final long serialVersionUID = 304424413029556425L;
	
	
	/**
	 * Null until set; the getter returns the stored list itself, so caller edits to it show
	 * through.
	 */
	private List<WorkCategoryResponseParam> lstCategory;

	public List<WorkCategoryResponseParam> getLstCategory() {
		return lstCategory;
	}

	public void setLstCategory(List<WorkCategoryResponseParam> lstCategory) {
		this.lstCategory = lstCategory;
	}


	 
}
