/*
 * Subclass of RequestBaseObject that carries one CollectionRequestParam; its toString leaves out
 * the param label when none is set.
 */
package com.evlavik.model.request.collectionAndTravel;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 添加收藏/足迹
 */
public class CollectionRequestObject extends RequestBaseObject {
    private CollectionRequestParam param;

    public CollectionRequestParam getParam() {
        return param;
    }

    public void setParam(CollectionRequestParam param) {
        this.param = param;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CollectionRequestObject [");
        // With a null param the result is CollectionRequestObject [] rather than param=null.
        builder.append(param != null ? "param=" + param : "").append("]");
        return builder.toString();
    }
}
