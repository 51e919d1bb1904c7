/*
 * Response that adds nothing to ResponseBaseObject, so only the inherited fields are present.
 */
package com.evlavik.model.response.collectionAndTravel;

import com.evlavik.model.response.base.ResponseBaseObject;

public class ClearMyTravelResponseObject extends ResponseBaseObject{
	
	
}
