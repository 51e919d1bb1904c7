/*
 * Carries one data submission as fourteen String fields: ids for the record, franchisee and shop,
 * a date, several counts, two money amounts, an action and an activity id. Every value, numeric
 * ones included, is held as text. No parsing or range check happens here, so null, empty or
 * malformed values pass through unchanged to whatever reads them.
 */
package com.evlavik.model.request.business.dataSubmit;

public class DataSubmitParamObject {
	private String businessId;
	private String franchiseesId;
	private String shopId;
	private String businessDate;
	private String customerIn;
	private String potentialCustomer;
	private String potentialOrder;
	private String initCustomer;
	private String signedCustomer;
	/**
	 * Money is kept as the exact text supplied, such as "12.50", with no rounding; the reader
	 * chooses how to parse it.
	 */
	private String signedMoney;
	private String chargebackCustomer;
	private String chargebackMoney;
	/**
	 * Stored as given; nothing in this class limits which action values are allowed.
	 */
	private String action;
	private String activityId;
	/**
	 * The accessors are not in field order; the businessId and franchiseesId pairs come last.
	 */
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getBusinessDate() {
		return businessDate;
	}
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}
	public String getCustomerIn() {
		return customerIn;
	}
	public void setCustomerIn(String customerIn) {
		this.customerIn = customerIn;
	}
	public String getPotentialCustomer() {
		return potentialCustomer;
	}
	public void setPotentialCustomer(String potentialCustomer) {
		this.potentialCustomer = potentialCustomer;
	}
	public String getPotentialOrder() {
		return potentialOrder;
	}
	public void setPotentialOrder(String potentialOrder) {
		this.potentialOrder = potentialOrder;
	}
	public String getInitCustomer() {
		return initCustomer;
	}
	public void setInitCustomer(String initCustomer) {
		this.initCustomer = initCustomer;
	}
	public String getSignedCustomer() {
		return signedCustomer;
	}
	public void setSignedCustomer(String signedCustomer) {
		this.signedCustomer = signedCustomer;
	}
	public String getSignedMoney() {
		return signedMoney;
	}
	public void setSignedMoney(String signedMoney) {
		this.signedMoney = signedMoney;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getChargebackCustomer() {
		return chargebackCustomer;
	}
	public void setChargebackCustomer(String chargebackCustomer) {
		this.chargebackCustomer = chargebackCustomer;
	}
	public String getChargebackMoney() {
		return chargebackMoney;
	}
	public void setChargebackMoney(String chargebackMoney) {
		this.chargebackMoney = chargebackMoney;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getFranchiseesId() {
		return franchiseesId;
	}
	public void setFranchiseesId(String franchiseesId) {
		this.franchiseesId = franchiseesId;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints all fourteen fields in declaration order, with "null" for each unset one, so a
		// fresh object shows every field as null.
		builder.append("DataSubmitParamObject [businessId=").append(businessId).append(", franchiseesId=")
				.append(franchiseesId).append(", shopId=").append(shopId).append(", businessDate=").append(businessDate)
				.append(", customerIn=").append(customerIn).append(", potentialCustomer=").append(potentialCustomer)
				.append(", potentialOrder=").append(potentialOrder).append(", initCustomer=").append(initCustomer)
				.append(", signedCustomer=").append(signedCustomer).append(", signedMoney=").append(signedMoney)
				.append(", chargebackCustomer=").append(chargebackCustomer).append(", chargebackMoney=")
				.append(chargebackMoney).append(", action=").append(action).append(", activityId=").append(activityId)
				.append("]");
		return builder.toString();
	}

	
}
