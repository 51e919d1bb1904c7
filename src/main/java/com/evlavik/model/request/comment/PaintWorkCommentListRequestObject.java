/*
 * Subclass of RequestBaseObject holding one PaintWorkCommentListRequestParam in param; it defines
 * no toString of its own, so printing uses the inherited one.
 */
package com.evlavik.model.request.comment;

import com.evlavik.model.request.base.RequestBaseObject;

public class PaintWorkCommentListRequestObject extends RequestBaseObject {
    private PaintWorkCommentListRequestParam param;

    public PaintWorkCommentListRequestParam getParam() {
        return param;
    }

    public void setParam(PaintWorkCommentListRequestParam param) {
        this.param = param;
    }
}
