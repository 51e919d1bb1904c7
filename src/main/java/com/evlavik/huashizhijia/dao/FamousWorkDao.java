/*
 * Builds the JSON for a paged recommendation request. The first-query time, page number and row
 * count go into a RecommendationRequestParamObject, which is attached as the pagination, and the
 * envelope adds the user id, device number, platform and version.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.recommendation.RecommendationRequestObject;
import com.evlavik.model.request.recommendation.RecommendationRequestParamObject;

public class FamousWorkDao {
    /**
     * The page values are not checked here, so a page of 0 or a negative row count is sent as
     * given. firsttime is copied into the pagination object unchanged.
     */
    public static String famousWork(String userId, int pageNumber, int pageRows, String firsttime, Context applicationContext) {
        RecommendationRequestParamObject recommendationRequestParamObject = new RecommendationRequestParamObject();
        recommendationRequestParamObject.setFirstQueryTime(firsttime);
        recommendationRequestParamObject.setPage(pageNumber);
        recommendationRequestParamObject.setRows(pageRows);
        RecommendationRequestObject recommendationRequestObject = new RecommendationRequestObject();
        recommendationRequestObject.setUserId(userId);
        recommendationRequestObject.setPagination(recommendationRequestParamObject);
        recommendationRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));//设备信息
        recommendationRequestObject.setPlatform(AppApplication.platform);
        recommendationRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(recommendationRequestObject);
        return data;
    }
}
