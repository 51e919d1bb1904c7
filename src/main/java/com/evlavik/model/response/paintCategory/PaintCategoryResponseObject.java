/*
 * Carries one page of work entries for a painting category, on top of the fields inherited from
 * ResponseBaseObject, with a total and a first-query time held as strings. Callers fill it through
 * the setters and read it back through the getters. toString builds a readable summary that leaves
 * out any null field.
 */
package com.evlavik.model.response.paintCategory;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class PaintCategoryResponseObject extends ResponseBaseObject {
    /**
     * 画种WORK信息
     */
    private List<PaintCategoryResponseParam> lstWork;
    /**
     * Count kept as text and set separately from lstWork; nothing here checks that it parses as a
     * number or matches the list size.
     */
    private String total;

    /**
     * Stored as text with no format enforced; this class only holds it.
     */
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

    public List<PaintCategoryResponseParam> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<PaintCategoryResponseParam> lstWork) {
        this.lstWork = lstWork;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PaintCategoryResponseObject [");
        // Each field is appended only when non-null, so a response with only total set to 5 prints
        // as PaintCategoryResponseObject [total=5].
        if (firstQueryTime != null) {
            builder.append("firstQueryTime=");
            builder.append(firstQueryTime);
            builder.append(", ");
        }
        if (lstWork != null) {
            builder.append("lstWork=");
            builder.append(lstWork);
            builder.append(", ");
        }
        if (total != null) {
            builder.append("total=");
            builder.append(total);
        }
        builder.append("]");
        return builder.toString();
    }
}
