/*
 * Response whose data field holds a list of PaintWorkCommentListResponseParam comment entries,
 * next to the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.comment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class PaintWorkCommentListResponseObject extends ResponseBaseObject{
	private List<PaintWorkCommentListResponseParam> data;

	public List<PaintWorkCommentListResponseParam> getData() {
		return data;
	}

	public void setData(List<PaintWorkCommentListResponseParam> data) {
		this.data = data;
	}
	
}
