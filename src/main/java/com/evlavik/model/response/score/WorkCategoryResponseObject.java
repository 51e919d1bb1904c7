/*
 * Serializable response wrapping a list of WorkCategoryResponseParam in lstCategory, with the same
 * shape as PublishScoreWorkResponseObject.
 */
package com.evlavik.model.response.score;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class WorkCategoryResponseObject extends ResponseBaseObject implements
Serializable{

	private static final long serialVersionUID = 304424413029556425L;
	
	
	/**
	 * Holds whatever list reference was set, null by default, with no copying or filtering.
	 */
	private List<WorkCategoryResponseParam> lstCategory;

	public List<WorkCategoryResponseParam> getLstCategory() {
		return lstCategory;
	}

	public void setLstCategory(List<WorkCategoryResponseParam> lstCategory) {
		this.lstCategory = lstCategory;
	}

	 
}
