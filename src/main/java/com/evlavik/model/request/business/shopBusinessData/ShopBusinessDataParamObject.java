/*
 * Holds two strings, a shop id and a business date, with getters and setters; neither value is
 * checked or parsed here.
 */
package com.evlavik.model.request.business.shopBusinessData;

public class ShopBusinessDataParamObject
{
    private String shopId;
    private String businessDate;

    public String getShopId() {
        return shopId;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        // Lists the date before the shop id; null fields print as null.
        return "BusinessOfShopParamObject [date=" + businessDate + ", shopId=" + shopId + "]";
    }
}
