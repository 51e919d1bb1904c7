/*
 * Update request holding a month string and a list of per-shop entries, each a
 * MonthTargetUpdateShopListObject with ids, a target and an order form.
 */
package com.evlavik.model.request.monthTarget.update;

import com.evlavik.model.request.base.RequestBaseObject;

import java.util.List;

public class MonthTargetUpdateRequestObject extends RequestBaseObject {
    private String month;
    /**
     * Setter and getter share the caller's list itself, so edits made through either side show up
     * in this request.
     */
    private List<MonthTargetUpdateShopListObject> shopList;

    public String getMonth() {
	return month;
    }

    public void setMonth(String month) {
	this.month = month;
    }

    public List<MonthTargetUpdateShopListObject> getShopList() {
	return shopList;
    }

    public void setShopList(List<MonthTargetUpdateShopListObject> shopList) {
	this.shopList = shopList;
    }

    @Override
    public String toString() {
	return "MonthTargetUpdateRequestObject [month=" + month + ", shopList=" + shopList + "]";
    }

}
