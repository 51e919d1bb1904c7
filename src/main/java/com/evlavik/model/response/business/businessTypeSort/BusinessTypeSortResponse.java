/*
 * Response envelope carrying one BusinessTypeSortParamObject payload. Its toString prints only
 * that payload and leaves out the inherited base fields.
 */
package com.evlavik.model.response.business.businessTypeSort;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 单店经营分析响应数据
 *
 *
 */
public class BusinessTypeSortResponse extends ResponseBaseObject {
    private BusinessTypeSortParamObject data;

    public BusinessTypeSortParamObject getData() {
        return data;
    }

    public void setData(BusinessTypeSortParamObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BusinessTypeSortResponse [data=" + data + "]";
    }
}
