/*
 * Wraps a ShopBusinessDataParamObject in a RequestBaseObject subclass so the shop id and business
 * date travel inside the param field.
 */
package com.evlavik.model.request.business.shopBusinessData;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopBusinessDataRequestObject extends RequestBaseObject
{
    private ShopBusinessDataParamObject param;

    public ShopBusinessDataParamObject getParam() {
        return param;
    }

    public void setParam(ShopBusinessDataParamObject param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Delegates to the param's own toString for its fields.
        return "BusinessOfShopRequestObject [param=" + param + "]";
    }
}
