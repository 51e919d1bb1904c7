/*
 * Builds the JSON for a FamousMasterRequestObject. A pagination object holding the first-query
 * time, page number and row count is attached through setPagination instead of setParam, then
 * wrapped with the user id, version, platform and device number.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.action.famousMaster.FamousMasterRequestParamObject;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.userInfo.FamousMasterRequestObject;

public class FamousMasterDescriptionDao {
    /**
     * pageNumber and pageRows are copied straight into the pagination object with no range check;
     * for example, 2 and 10 are sent as page 2 with 10 rows. strfirsttime is passed through
     * unchanged.
     */
    public static String famousmaster(String userId, int pageNumber, int pageRows, String strfirsttime, Context applicationContext) {
        FamousMasterRequestParamObject famousMasterRequestParamObject = new FamousMasterRequestParamObject();
        famousMasterRequestParamObject.setFirstQueryTime(strfirsttime);
        famousMasterRequestParamObject.setPage(pageNumber);
        famousMasterRequestParamObject.setRows(pageRows);

        FamousMasterRequestObject famousMasterRequestObject = new FamousMasterRequestObject();
        famousMasterRequestObject.setUserId(userId);
        famousMasterRequestObject.setVersion(AppApplication.VERSION);
        famousMasterRequestObject.setPlatform(AppApplication.platform);
        famousMasterRequestObject.setPagination(famousMasterRequestParamObject);

        famousMasterRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        String data = JSON.toJSONString(famousMasterRequestObject);
        return data;
    }

}
