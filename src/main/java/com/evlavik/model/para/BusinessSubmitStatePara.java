/*
 * Holds a business date and a franchisee id as plain strings, with getters, setters and a toString
 * that prints both, showing "null" for any field left unset.
 */
package com.evlavik.model.para;

public class BusinessSubmitStatePara {
	/**经营情况日期*/
	private String businessDate;
	/**加盟商ID*/
	private String franchiseesId;
	public String getBusinessDate() {
		return businessDate;
	}
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}
	public String getFranchiseesId() {
		return franchiseesId;
	}
	public void setFranchiseesId(String franchiseesId) {
		this.franchiseesId = franchiseesId;
	}
	@Override
	public String toString() {
		return "BusinessSubmitStatePara [businessDate=" + businessDate + ", franchiseesId=" + franchiseesId + "]";
	}
	
	
	
}
