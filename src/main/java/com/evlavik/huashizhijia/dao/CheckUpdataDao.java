/*
 * Serializes a version-check request. It carries only the envelope fields (user id, the VERSION
 * constant, platform and device number) with no param object, and returns the fastjson text for
 * the caller to send.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.appVersion.AppVersionRequestObject;

public class CheckUpdataDao {

    public static String checkUpdataDao(String userId, Context applicationContext) {
        AppVersionRequestObject appVersionRequestObject = new AppVersionRequestObject();
        appVersionRequestObject.setUserId(userId);
        appVersionRequestObject.setVersion(AppApplication.VERSION);
        appVersionRequestObject.setPlatform(AppApplication.platform);
        appVersionRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        String data = JSON.toJSONString(appVersionRequestObject);
        return data;

    }
}
