/*
 * Subclass of RequestBaseObject carrying one PaintWorkCommentRequestParam, exposed by a getter and
 * setter with no toString override.
 */
package com.evlavik.model.request.comment;

import com.evlavik.model.request.base.RequestBaseObject;

public class PaintWorkCommentRequestObject extends RequestBaseObject {
    private PaintWorkCommentRequestParam param;

    public PaintWorkCommentRequestParam getParam() {
        return param;
    }

    public void setParam(PaintWorkCommentRequestParam param) {
        this.param = param;
    }
}
