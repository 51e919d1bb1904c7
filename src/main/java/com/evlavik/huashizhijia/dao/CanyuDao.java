/*
 * Serializes a PublishScoreWorkRequestObject. A param with category id, info text and picture URL
 * is wrapped in an envelope with the publish flag, user id, device number, platform and version,
 * and returned as fastjson text.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.score.PublishScoreWorkRequestObject;
import com.evlavik.model.request.score.PublishScoreWorkRequestParam;

public class CanyuDao {

    /**
     * Fields are matched by position, not by name: workId fills the category id, code fills the
     * picture URL and judgement fills the info. putFlag is set on the envelope rather than the
     * param, and privateId becomes the user id.
     */
    public static String  canyu(String privateId, String code, String workId, String judgement, String putFlag, Context applicationContext) {
        PublishScoreWorkRequestParam publishScoreWorkRequestParam = new PublishScoreWorkRequestParam();
        publishScoreWorkRequestParam.setCategoryId(workId);
        publishScoreWorkRequestParam.setInfo(judgement);
        publishScoreWorkRequestParam.setPicUrl(code);
        PublishScoreWorkRequestObject publishScoreWorkRequestObject = new PublishScoreWorkRequestObject();
        publishScoreWorkRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));

        publishScoreWorkRequestObject.setParam(publishScoreWorkRequestParam);
        publishScoreWorkRequestObject.setPlatform(AppApplication.platform);
        publishScoreWorkRequestObject.setPublishFlag(putFlag);
        publishScoreWorkRequestObject.setUserId(privateId);
        publishScoreWorkRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(publishScoreWorkRequestObject);
        return data;
    }
}
