/*
 * Serializable response that carries a TeacherCommentsResponseParam list in data, next to the
 * inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.score;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class TeacherCommentsResponseObject extends ResponseBaseObject implements
Serializable{

	private static final long serialVersionUID = 304424413029556425L;
	
	
	/**
	 * Null until setData is called; the same list reference is stored and returned.
	 */
	private List<TeacherCommentsResponseParam> data;

	public List<TeacherCommentsResponseParam> getData() {
		return data;
	}

	public void setData(List<TeacherCommentsResponseParam> data) {
		this.data = data;
	}


	
	
	 
}
