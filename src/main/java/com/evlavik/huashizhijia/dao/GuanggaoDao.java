/*
 * Serializes an AdRequestObject. A param holding one position value is wrapped with the device
 * number, platform, user id and version, then converted to JSON by fastjson.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;

public class GuanggaoDao {

    public static String guanggao(String privateId, String downloadLunboitem, Context applicationContext) {
        AdRequestParam adRequestParam = new AdRequestParam();
        // The downloadLunboitem argument is the ad position sent in the param; it is passed
        // through without a check.
        adRequestParam.setPosition(downloadLunboitem);
        AdRequestObject adRequestObject = new AdRequestObject();
        adRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        adRequestObject.setParam(adRequestParam);
        adRequestObject.setPlatform(AppApplication.platform);
        adRequestObject.setUserId(privateId);
        adRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(adRequestObject);
        return data;

    }
}
