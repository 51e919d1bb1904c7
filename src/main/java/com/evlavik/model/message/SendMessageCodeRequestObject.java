/*
 * Holds a SendMessageCodeParam alongside whatever RequestBaseObject supplies, and its toString
 * shows only param, not inherited state.
 */
package com.evlavik.model.message;

import com.evlavik.model.request.base.RequestBaseObject;

public class SendMessageCodeRequestObject extends RequestBaseObject {

	private SendMessageCodeParam param;

	public SendMessageCodeParam getParam() {
		return param;
	}

	public void setParam(SendMessageCodeParam param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "SendMessageCodeRequestObject [param=" + param + "]";
	}
	
	
}
