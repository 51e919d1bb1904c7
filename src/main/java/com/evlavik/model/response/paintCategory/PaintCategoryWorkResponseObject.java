/*
 * Holds a page of PaintCategoryWorkResponseParam entries plus a total and a first-query time
 * stored as strings, alongside whatever ResponseBaseObject supplies. It is a plain bean, filled
 * through setters and read through getters.
 */
package com.evlavik.model.response.paintCategory;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class PaintCategoryWorkResponseObject extends ResponseBaseObject {
    /**
     * 画种WORK信息
     */
    private List<PaintCategoryWorkResponseParam> lstWork;
    private String total;

    private String firstQueryTime;

    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PaintCategoryWorkResponseParam> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<PaintCategoryWorkResponseParam> lstWork) {
        this.lstWork = lstWork;
    }

    @Override
    public String toString() {
        // String concatenation prints every field, turning a null one into the text null, and the
        // list shows through each element's own toString.
        return "PaintCategoryResponseObject [firstQueryTime=" + firstQueryTime + ", lstWork=" + lstWork + ", total="
                + total + "]";
    }
}
