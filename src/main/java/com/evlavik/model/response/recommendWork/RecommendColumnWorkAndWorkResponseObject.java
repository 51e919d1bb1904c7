/*
 * Returns a page of RecommendColumnWorkAndColumnModel entries, taken from the model package rather
 * than a response parameter class, with a total and a first-query time stored as strings and the
 * inherited ResponseBaseObject fields. Setters fill it and getters read it back; the list
 * accessors sit after toString but behave like the others.
 */
package com.evlavik.model.response.recommendWork;

import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class RecommendColumnWorkAndWorkResponseObject extends ResponseBaseObject {
    /**
     * 画师WORK信息
     */
    private List<RecommendColumnWorkAndColumnModel> lstWork;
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

    @Override
    public String toString() {
        // Concatenation shows every field, printing null ones as the text null, and relies on each
        // list element's own toString for the lstWork part.
        return "RecommendColumnWorkAndWorkResponseObject [firstQueryTime=" + firstQueryTime + ", lstWork=" + lstWork
                + ", total=" + total + "]";
    }

    public List<RecommendColumnWorkAndColumnModel> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<RecommendColumnWorkAndColumnModel> lstWork) {
        this.lstWork = lstWork;
    }
}
