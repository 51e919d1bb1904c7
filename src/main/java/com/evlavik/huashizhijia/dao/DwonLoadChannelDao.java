/*
 * Serializes a WorkCategoryRequestObject made only of envelope fields: privateId as the user id,
 * device number, platform and version. There is no param, and the caller sends the JSON string it
 * returns.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.score.WorkCategoryRequestObject;

public class DwonLoadChannelDao {

    public static String channel(String privateId, Context applicationContext) {
        WorkCategoryRequestObject workCategoryRequestObject = new WorkCategoryRequestObject();
        workCategoryRequestObject.setUserId(privateId);
        workCategoryRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));

        workCategoryRequestObject.setPlatform(AppApplication.platform);
        workCategoryRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(workCategoryRequestObject);

        return data;

    }
}
