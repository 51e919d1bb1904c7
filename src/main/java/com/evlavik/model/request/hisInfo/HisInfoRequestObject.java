/*
 * Subclass of RequestBaseObject that adds one HisInfoRequestParam field, accessed through a getter
 * and setter.
 */
package com.evlavik.model.request.hisInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 各界史信息
 */
public class HisInfoRequestObject extends RequestBaseObject {

    private HisInfoRequestParam param;

    public HisInfoRequestParam getParam() {
        return param;
    }

    public void setParam(HisInfoRequestParam param) {
        this.param = param;
    }
}
