/*
 * Builds the JSON for a MemberdegreeRequestObject from the envelope fields alone: user id,
 * platform, device number and the VERSION constant. It sets no param, and the caller sends the
 * returned string.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.memberdegree.MemberdegreeRequestObject;

public class ChoseIdDao {

    public static String choseIdRequest(String userId, Context applicationContext) {
        MemberdegreeRequestObject memberdegreeRequestObject = new MemberdegreeRequestObject();
        memberdegreeRequestObject.setUserId(userId);
        memberdegreeRequestObject.setPlatform(AppApplication.platform);
        memberdegreeRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        memberdegreeRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(memberdegreeRequestObject);
        return data;


    }
}
