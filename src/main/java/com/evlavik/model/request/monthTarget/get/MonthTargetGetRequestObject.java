/*
 * Subclass of RequestBaseObject carrying one MonthTargetGetParamObject in param, read and written
 * through plain accessors.
 */
package com.evlavik.model.request.monthTarget.get;

import com.evlavik.model.request.base.RequestBaseObject;

public class MonthTargetGetRequestObject extends RequestBaseObject
{
    private MonthTargetGetParamObject param;

    public MonthTargetGetParamObject getParam() {
        return param;
    }

    public void setParam(MonthTargetGetParamObject param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Output nests the param's own toString, or null when unset.
        return "MonthTargetGetRequestObject [param=" + param + "]";
    }

}
