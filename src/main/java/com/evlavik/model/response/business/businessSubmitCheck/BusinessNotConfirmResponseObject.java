/*
 * Serializable response envelope whose payload is a list of BusinessNotConfirmObject items. Those
 * items are Serializable as well.
 */
package com.evlavik.model.response.business.businessSubmitCheck;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商家上报审核
 * 
 *
 */
public class BusinessNotConfirmResponseObject extends ResponseBaseObject implements Serializable{

	/**
	 * Fixed serial version for this envelope's serialized form.
	 */
	private static final long serialVersionUID = -8550224126488463528L;

	private List<BusinessNotConfirmObject> data;

	public List<BusinessNotConfirmObject> getData() {
		return data;
	}

	public void setData(List<BusinessNotConfirmObject> data) {
		this.data = data;
	}


	/**
	 * Prints only the payload, not the inherited fields. A null list gives
	 * "BusinessNotConfirmResponseObject []".
	 */
	@Override
	public String toString() {
		return new StringBuilder("BusinessNotConfirmResponseObject [")
				.append(data != null ? "data=" + data : "").append("]")
				.toString();
	}



	
}
