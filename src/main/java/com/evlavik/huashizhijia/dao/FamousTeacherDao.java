/*
 * Serializes a RecommendTeacherColumnRequestObject that holds only the envelope fields (device
 * number, platform, user id and version) and returns the fastjson text for the caller to send.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.recommend.RecommendTeacherColumnRequestObject;

public class FamousTeacherDao {
    public static String famousTeacher(String userId, Context applicationContext) {
        RecommendTeacherColumnRequestObject recommendTeacherColumnRequestObject = new RecommendTeacherColumnRequestObject();
        recommendTeacherColumnRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        recommendTeacherColumnRequestObject.setPlatform(AppApplication.platform);
        recommendTeacherColumnRequestObject.setUserId(userId);
        recommendTeacherColumnRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(recommendTeacherColumnRequestObject);
        return data;
    }
}
