/*
 * Response carrying a list of MonthTargetGetShopTargetObject entries under shopList, alongside the
 * inherited base fields.
 */
package com.evlavik.model.response.monthTarget;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class MonthTargetGetResponse extends ResponseBaseObject{
	private List<MonthTargetGetShopTargetObject> shopList;
	public List<MonthTargetGetShopTargetObject> getShopList() {
		return shopList;
	}
	public void setShopList(List<MonthTargetGetShopTargetObject> shopList) {
		this.shopList = shopList;
	}
	@Override
	public String toString() {
		// Includes super.toString(), so the inherited fields also show in log output.
		return "MonthTargetGetResponse [shopList=" + shopList + ", toString()=" + super.toString() + "]";
	}
	
}
