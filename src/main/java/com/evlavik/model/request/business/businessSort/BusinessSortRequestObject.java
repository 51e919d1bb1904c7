/*
 * Wraps a BusinessSortRequestParaObject in a RequestBaseObject subclass. Its toString prints the
 * param and then nests the base class's toString output.
 */
package com.evlavik.model.request.business.businessSort;

import com.evlavik.model.request.base.RequestBaseObject;

public class BusinessSortRequestObject extends RequestBaseObject {
	
	private BusinessSortRequestParaObject param;

	public BusinessSortRequestParaObject getParam() {
		return param;
	}

	public void setParam(BusinessSortRequestParaObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "BusinessSortRequestObject [param=" + param + ", toString()=" + super.toString() + "]";
	}
	
	
}
