/*
 * Returns a page of FamousMasterResponseParam members with a total and a first-query time as
 * strings, extending ResponseBaseObject and marked Serializable. Callers set and read each field
 * through its own accessor pair.
 */
package com.evlavik.model.response.register;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class FamousMasterResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = 304424413029556425L;

    /**
     * Java serialization of this object also writes this list, so its elements must be
     * serializable at runtime for that to succeed.
     */
    private List<FamousMasterResponseParam> lstMember;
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

    public List<FamousMasterResponseParam> getLstMember() {
        return lstMember;
    }

    public void setLstMember(List<FamousMasterResponseParam> lstMember) {
        this.lstMember = lstMember;
    }

    @Override
    public String toString() {
        // Only lstMember appears in this text; total and firstQueryTime are read through their
        // getters when paging values are needed.
        return "FamousMasterResponseObject [lstMember=" + lstMember + "]";
    }
}
