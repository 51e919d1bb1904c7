/*
 * Wraps a BusinessSortOfShopParamObject in a RequestBaseObject subclass. Its toString prints the
 * param followed by the base class's toString text in the same brackets.
 */
package com.evlavik.model.request.business.businessSortOfShop;

import com.evlavik.model.request.base.RequestBaseObject;

public class BusinessSortOfShopRequestObject extends RequestBaseObject{

	private BusinessSortOfShopParamObject param;

	public BusinessSortOfShopParamObject getParam() {
		return param;
	}

	public void setParam(BusinessSortOfShopParamObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "BusinessSortOfShopRequestObject [param=" + param + ", toString()=" + super.toString() + "]";
	}
	
	
}
