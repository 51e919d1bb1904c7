/*
 * Response that adds no fields to ResponseBaseObject and carries only the inherited ones.
 */
package com.evlavik.model.response.comment;

import com.evlavik.model.response.base.ResponseBaseObject;

public class PaintWorkCommentResponseObject extends ResponseBaseObject{
	
}
