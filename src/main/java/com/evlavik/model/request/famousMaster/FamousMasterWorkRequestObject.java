/*
 * Combines a FamousMasterWorkPageParam for paging with a FamousMasterWorkParam filter, both on top
 * of RequestBaseObject; the two are independent and either may be null.
 */
package com.evlavik.model.request.famousMaster;

import com.evlavik.model.request.base.RequestBaseObject;

public class FamousMasterWorkRequestObject extends RequestBaseObject {

    private FamousMasterWorkPageParam pagination;

    private FamousMasterWorkParam param;

    public FamousMasterWorkParam getParam() {
        return param;
    }

    public void setParam(FamousMasterWorkParam param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Prints pagination then param, each by its own toString.
        return "FamousMasterWorkRequestObject [pagination=" + pagination + ", param=" + param
                + "]";
    }

    public FamousMasterWorkPageParam getPagination() {
        return pagination;
    }

    public void setPagination(FamousMasterWorkPageParam pagination) {
        this.pagination = pagination;
    }
}
