/*
 * Wraps a DataSubmitParamObject in a RequestBaseObject subclass. Its toString prints only the
 * param, under the label AppDataSubmitRequestObject, which BusinessSummaryRequestObject also uses.
 */
package com.evlavik.model.request.business.dataSubmit;

import com.evlavik.model.request.base.RequestBaseObject;

public class DataSubmitRequestObject extends RequestBaseObject{

	private DataSubmitParamObject param;

	public DataSubmitParamObject getParam() {
		return param;
	}

	public void setParam(DataSubmitParamObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "AppDataSubmitRequestObject [Param=" + param + "]";
	}
	
	
}
