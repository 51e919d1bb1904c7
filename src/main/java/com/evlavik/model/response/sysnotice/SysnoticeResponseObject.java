/*
 * Carries a list of SysnoticeResponseParamObject in lstNotice with a total and a firstQueryTime,
 * beside the inherited ResponseBaseObject fields. Unlike the score responses, it does not declare
 * Serializable itself.
 */
package com.evlavik.model.response.sysnotice;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class SysnoticeResponseObject extends ResponseBaseObject  {

    private List<SysnoticeResponseParamObject> lstNotice;

    /**
     * Kept as a String, so any count must be converted to text before setTotal.
     */
    private String total;

    /**
     * Stored and returned verbatim; the format is whatever string the setter received.
     */
    private String firstQueryTime;

    public List<SysnoticeResponseParamObject> getLstNotice() {
        return lstNotice;
    }

    public void setLstNotice(List<SysnoticeResponseParamObject> lstNotice) {
        this.lstNotice = lstNotice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }

}
