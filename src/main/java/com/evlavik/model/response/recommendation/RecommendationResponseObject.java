/*
 * Returns a page of recommendation columns as RecommendationResponseParamObject items, with a
 * total and first-query time kept as strings, extending ResponseBaseObject. It declares no
 * toString, so printing falls back to the inherited version.
 */
package com.evlavik.model.response.recommendation;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class RecommendationResponseObject extends ResponseBaseObject {
    /** recommend信息 */
    private List<RecommendationResponseParamObject> lstRecommendColumn;
    /**
     * Total as text, assigned through its own setter, so nothing here ties it to the size of
     * lstRecommendColumn.
     */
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

    public List<RecommendationResponseParamObject> getLstRecommendColumn() {
        return lstRecommendColumn;
    }

    public void setLstRecommendColumn(List<RecommendationResponseParamObject> lstRecommendColumn) {
        this.lstRecommendColumn = lstRecommendColumn;
    }
}
