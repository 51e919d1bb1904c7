/*
 * Response envelope for single-shop business analysis. Instead of one data field, it carries two
 * payloads: a BusinessSummaryObject summary and a list of BusinessSummaryShopObject rows. Each is
 * set independently and may be null.
 */
package com.evlavik.model.response.business.businesssSumary;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

/**
 * 单店经营分析响应数据
 *
 *
 */
public class BusinessSummaryResponse extends ResponseBaseObject {

    // 汇总数据
    private BusinessSummaryObject summary;
    // 单店数据
    private List<BusinessSummaryShopObject> shopList;


    public BusinessSummaryObject getSummary() {
        return summary;
    }

    public void setSummary(BusinessSummaryObject summary) {
        this.summary = summary;
    }

    /**
     * Returns the caller's list reference as stored, so changes made through it affect this
     * response.
     */
    public List<BusinessSummaryShopObject> getShopList() {
        return shopList;
    }

    public void setShopList(List<BusinessSummaryShopObject> shopList) {
        this.shopList = shopList;
    }

    /**
     * Prints only summary and shopList, without the inherited ResponseBaseObject fields.
     */
    @Override
    public String toString() {
        return "BusinessSummaryResponse [summary=" + summary + ", shopList="
                + shopList + "]";
    }

}
