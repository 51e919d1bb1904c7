/*
 * Subclass of RequestBaseObject holding one CheckMessageParam in its param field, set and read
 * through plain accessors.
 */
package com.evlavik.model.request.checkMessage;

import com.evlavik.model.request.base.RequestBaseObject;

public class CheckMessageRequestObject extends RequestBaseObject {

    private CheckMessageParam param;

    public CheckMessageParam getParam() {
        return param;
    }

    public void setParam(CheckMessageParam param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // A null param appears as the text null.
        return "CheckMessageRequestObject [param=" + param
                + "]";
    }
}
