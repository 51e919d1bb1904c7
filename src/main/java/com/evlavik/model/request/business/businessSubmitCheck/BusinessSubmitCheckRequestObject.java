/*
 * Wraps a BusinessSubmitCheckParamObject in a RequestBaseObject subclass. Its toString prints the
 * param and then appends the base class's toString output.
 */
package com.evlavik.model.request.business.businessSubmitCheck;

import com.evlavik.model.request.base.RequestBaseObject;

public class BusinessSubmitCheckRequestObject extends RequestBaseObject {

	private BusinessSubmitCheckParamObject param;

	public BusinessSubmitCheckParamObject getParam() {
		return param;
	}

	public void setParam(BusinessSubmitCheckParamObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "BusinessSubmitCheckRequestObject [param=" + param + ", toString()=" + super.toString() + "]";
	}
	
	
}
