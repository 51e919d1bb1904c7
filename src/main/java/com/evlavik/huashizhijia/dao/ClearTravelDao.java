/*
 * Serializes a ClearMyTravelRequestObject for the given user. It has only the envelope fields
 * (device number, platform, privateId as the user id, and version), and fastjson turns it into the
 * returned JSON text.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.collectionAndTravel.ClearMyTravelRequestObject;

public class ClearTravelDao {

    public static String clearTravel(String privateId, Context applicationContext) {
        ClearMyTravelRequestObject clearMyTravelRequestObject = new ClearMyTravelRequestObject();
        clearMyTravelRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        clearMyTravelRequestObject.setPlatform(AppApplication.platform);
        clearMyTravelRequestObject.setUserId(privateId);
        clearMyTravelRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(clearMyTravelRequestObject);
        return data;

    }
}
