/*
 * Response envelope that carries one AppVersionObject as its data payload next to the inherited
 * ResponseBaseObject fields.
 */
package com.evlavik.model.response.appversion;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 版本信息
 * 
 *
 */
public class AppVersionResponseObject extends ResponseBaseObject {

	private AppVersionObject data;

	public AppVersionObject getData() {
		return data;
	}

	public void setData(AppVersionObject data) {
		this.data = data;
	}

}
