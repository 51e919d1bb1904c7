/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.evlavik.model.response.business.shopBusinessData;

public class ActivityObject  {
	
}
