/*
 * Adds no members to RequestBaseObject and only gives it a distinct type here.
 */
package com.evlavik.model.request.appVersion;

import com.evlavik.model.request.base.RequestBaseObject;

public class AppVersionRequestObject extends RequestBaseObject{
	
}
