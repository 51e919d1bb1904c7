/*
 * Serializable record holding only a franchise name. It is comparable by that name through
 * PinYinUtil.comparatorWord, which lets lists of these be sorted for display.
 */
package com.evlavik.model.response.business.businessSubmitCheck;

import com.evlavik.common.PinYinUtil;

import java.io.Serializable;

/**
 * 门店上报审核信息
 * 
 *
 */
public class BusinessNotConfirmObject implements Comparable<Object>,Serializable {
	
	/**
	 * Fixed serial version 1, which keeps serialized instances readable while the field layout
	 * stays the same.
	 */
	private static final long serialVersionUID = 1L;
	// 加盟商名称
	private String franchiseName;


	public String getFranchiseName() {
		return franchiseName;
	}

	
	
	public void setFranchiseName(String franchiseName) {
		this.franchiseName = franchiseName;
	}

	/**
	 * Casts the argument, so a different type throws ClassCastException. It calls comparatorWord
	 * with this object's name first and the other's second.
	 */
	@Override
	public int compareTo(Object o) {
		BusinessNotConfirmObject businessNotCheckObject = (BusinessNotConfirmObject)o;
		return PinYinUtil.comparatorWord(this.getFranchiseName(), businessNotCheckObject.getFranchiseName());
	}



	/**
	 * A null name gives "BusinessNotConfirmObject []" instead of printing null.
	 */
	@Override
	public String toString() {
		return new StringBuilder("BusinessNotConfirmObject [")
				.append(franchiseName != null ? "franchiseName="
						+ franchiseName : "").append("]").toString();
	}


	
}
