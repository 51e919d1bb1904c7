/*
 * Wraps a BusinessConfirmParamRequestObject in a RequestBaseObject subclass. Its toString prints
 * the param first, then the base class's own toString text, inside the same brackets.
 */
package com.evlavik.model.request.business.businessConfirm;

import com.evlavik.model.request.base.RequestBaseObject;

public class BusinessConfirmRequestObject extends RequestBaseObject {
	
	private BusinessConfirmParamRequestObject param;

	public BusinessConfirmParamRequestObject getParam() {
		return param;
	}

	public void setParam(BusinessConfirmParamRequestObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "BusinessConfirmRequestObject [param=" + param + ", toString()=" + super.toString() + "]";
	}
	
}
