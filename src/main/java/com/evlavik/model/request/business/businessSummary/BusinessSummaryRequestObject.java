/*
 * Wraps a BusinessSummaryParamObject in a RequestBaseObject subclass. Its toString uses the label
 * "AppDataSubmitRequestObject [Param=...]", the same label DataSubmitRequestObject uses.
 */
package com.evlavik.model.request.business.businessSummary;

import com.evlavik.model.request.base.RequestBaseObject;

public class BusinessSummaryRequestObject extends RequestBaseObject{

	private BusinessSummaryParamObject param;

	public BusinessSummaryParamObject getParam() {
		return param;
	}

	public void setParam(BusinessSummaryParamObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "AppDataSubmitRequestObject [Param=" + param + "]";
	}
	
	
}
