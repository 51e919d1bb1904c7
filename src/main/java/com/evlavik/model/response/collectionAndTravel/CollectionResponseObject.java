/*
 * Serializable response with no fields beyond those inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.collectionAndTravel;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class CollectionResponseObject extends ResponseBaseObject implements Serializable{
	/**
	 * Pinned serial version for serialization compatibility.
	 */
	private static final long serialVersionUID = -5420651433489765462L;

	
}
