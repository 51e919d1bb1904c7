/*
 * Wraps a single AppDicInfoResponseParam payload on top of the ResponseBaseObject fields, and its
 * toString prints only that payload, leaving out the inherited fields.
 */
package com.evlavik.model.response.appDicInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 应用字典表
 * 
 *
 */
public class AppDicInfoResponseObject extends ResponseBaseObject {
	
	private AppDicInfoResponseParam data;

	public AppDicInfoResponseParam getData() {
		return data;
	}

	public void setData(AppDicInfoResponseParam data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AppDicInfoResponseObject [data=" + data + "]";
	}
}
