/*
 * Wraps a single WorkInfoResponseParamObject in the work field, alongside the inherited
 * ResponseBaseObject fields.
 */
package com.evlavik.model.response.workinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 作品信息返回对象
 */
public class WorkInfoResponseObject extends ResponseBaseObject {
    private WorkInfoResponseParamObject work;

    public WorkInfoResponseParamObject getWork() {
        return work;
    }

    public void setWork(WorkInfoResponseParamObject work) {
        this.work = work;
    }
}
