/*
 * Response envelope for the shop ranking list. Nothing here sorts the list, so any order such as
 * BusinessSortOfShopComparator's has to be applied by the caller before setData.
 */
package com.evlavik.model.response.business.businessSortOfShop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

/**
 * 商家门店排名
 *
 *
 */
public class BusinessSortOfShopResponseObject extends ResponseBaseObject {
    private List<BusinessSortOfShopDataObject> data;

    public List<BusinessSortOfShopDataObject> getData() {
        return data;
    }

    public void setData(List<BusinessSortOfShopDataObject> data) {
        this.data = data;
    }

    /**
     * Includes super.toString(), so the inherited fields are printed after the list.
     */
    @Override
    public String toString() {
        return "BusinessSortOfShopResponseObject [data=" + data + ", toString()=" + super.toString() + "]";
    }
}
