/*
 * Subclass of RequestBaseObject that adds one MyWorkRequestParam field with a getter and setter.
 */
package com.evlavik.model.request.myWork;

import com.evlavik.model.request.base.RequestBaseObject;

public class MyWorkRequestObject extends RequestBaseObject {

    private MyWorkRequestParam param;

    public MyWorkRequestParam getParam() {
        return param;
    }

    public void setParam(MyWorkRequestParam param) {
        this.param = param;
    }
}
