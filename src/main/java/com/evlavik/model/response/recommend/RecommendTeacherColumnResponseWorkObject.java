/*
 * Returns a page of RecommendTeacherColumnResponseParamWork entries with a total and a first-query
 * time, both strings, on top of ResponseBaseObject. It defines no toString of its own, so printing
 * it uses whatever ResponseBaseObject or Object provides.
 */
package com.evlavik.model.response.recommend;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class RecommendTeacherColumnResponseWorkObject extends ResponseBaseObject {

    /** 老师Column信息 */
    private List<RecommendTeacherColumnResponseParamWork> lstWork;
    /**
     * Total held as text; it is set independently of lstWork, so its value need not equal the list
     * size.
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

    public List<RecommendTeacherColumnResponseParamWork> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<RecommendTeacherColumnResponseParamWork> lstWork) {
        this.lstWork = lstWork;
    }
}
