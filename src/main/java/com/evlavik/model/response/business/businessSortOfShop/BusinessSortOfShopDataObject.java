/*
 * One row of a shop turnover ranking: the shop name and its business value.
 */
package com.evlavik.model.response.business.businessSortOfShop;

/**
 * 门店营业额排名
 */
public class BusinessSortOfShopDataObject {
	private String shopName;
	/**
	 * Turnover is kept as a string, so ordering or summing the rows requires parsing it first.
	 */
	private String businessValue;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBusinessValue() {
		return businessValue;
	}

	public void setBusinessValue(String businessValue) {
		this.businessValue = businessValue;
	}
}
