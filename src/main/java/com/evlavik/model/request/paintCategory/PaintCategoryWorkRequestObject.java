/*
 * Combines shared PaginationBaseObject paging with a PaintCategoryWorkParam that carries a
 * category id; both fields sit on top of RequestBaseObject and are set independently.
 */
package com.evlavik.model.request.paintCategory;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class PaintCategoryWorkRequestObject extends RequestBaseObject {

    private PaginationBaseObject pagination;

    private PaintCategoryWorkParam param;

    public PaintCategoryWorkParam getParam() {
        return param;
    }

    public void setParam(PaintCategoryWorkParam param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Shows both nested objects by their own toString, pagination first; either may print as
        // null.
        return "PaintCategoryWorkRequestObject [pagination=" + pagination + ", param=" + param
                + "]";
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
