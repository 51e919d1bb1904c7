/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.evlavik.model.request.appVersion;

public class AppVersionParamObject {
	
}
