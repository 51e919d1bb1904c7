/*
 * Builds the JSON body for a dictionary-info request. The appId argument becomes the param's
 * request type, the envelope carries the user id, device number, platform and version, and
 * fastjson turns the object into a single string.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.appDicInfo.AppDicInfoParam;
import com.evlavik.model.request.appDicInfo.AppDicInfoRequestObject;

public class AppDirectinfoDao {

    /**
     * Makes no network call; the caller sends the returned text.
     */
    public static String appDirectinfoDao(String userId, String appId, Context applicationContext) {
        AppDicInfoParam appDicInfoParam = new AppDicInfoParam();
        appDicInfoParam.setRequestType(appId);
        AppDicInfoRequestObject appDicInfoRequestObject = new AppDicInfoRequestObject();
        appDicInfoRequestObject.setUserId(userId);
        appDicInfoRequestObject.setParam(appDicInfoParam);
        appDicInfoRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        appDicInfoRequestObject.setPlatform(AppApplication.platform);
        appDicInfoRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(appDicInfoRequestObject);
        return data;

    }
}
