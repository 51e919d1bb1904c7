/*
 * Response envelope whose payload is the list of per-franchise check entries. The list is stored
 * as given, so any name ordering has to be done by the caller.
 */
package com.evlavik.model.response.business.businessSubmitCheck;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

/**
 * 未确认次数显示
 *
 *
 */
public class BusinessSubmitCheckResponseObject extends ResponseBaseObject {

    // 结果
    private List<BusinessSubmitCheckFranchiseObject> data;

    public List<BusinessSubmitCheckFranchiseObject> getData() {
        return data;
    }

    public void setData(List<BusinessSubmitCheckFranchiseObject> data) {
        this.data = data;
    }


    /**
     * Adds super.toString() after the list, so inherited fields appear in the output.
     */
    @Override
    public String toString() {
        return "BusinessSubmitCheckResponseObject [data=" + data + ", toString()=" + super.toString() + "]";
    }
}
