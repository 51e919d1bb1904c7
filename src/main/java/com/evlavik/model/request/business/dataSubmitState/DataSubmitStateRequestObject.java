/*
 * Carries a DataSubmitStateParamObject alongside whatever RequestBaseObject supplies, exposed
 * through a getter and setter.
 */
package com.evlavik.model.request.business.dataSubmitState;

import com.evlavik.model.request.base.RequestBaseObject;

public class DataSubmitStateRequestObject extends RequestBaseObject
{
    private DataSubmitStateParamObject param;

    public DataSubmitStateParamObject getParam() {
        return param;
    }

    public void setParam(DataSubmitStateParamObject param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // String concatenation prints the nested param's toString, or null when no param was set.
        return "DataSubmitStateRequestObject [param=" + param
                + "]";
    }
}
