/*
 * Serializes a CollectionRequestObject. The work id and a flag go into the param, which is wrapped
 * with the user id, version, platform and device number, then converted to JSON text by fastjson.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.collectionAndTravel.CollectionRequestObject;
import com.evlavik.model.request.collectionAndTravel.CollectionRequestParam;

public class CollectDao {

    public static String collect(String privateId, String id, int flag, Context applicationContext) {
        CollectionRequestParam collectionRequestParam = new CollectionRequestParam();
        // The int flag is sent as text: 1 becomes "1", the same as AppApplication.collect, and 0
        // becomes "0", the same as cancelcollect. Any other int is passed on without a check.
        collectionRequestParam.setFlag(String.valueOf(flag));

        collectionRequestParam.setWorkId(id);
        CollectionRequestObject collectionRequestObject = new CollectionRequestObject();
        collectionRequestObject.setParam(collectionRequestParam);
        collectionRequestObject.setUserId(privateId);
        collectionRequestObject.setVersion(AppApplication.VERSION);
        collectionRequestObject.setPlatform(AppApplication.platform);
        collectionRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        String data = JSON.toJSONString(collectionRequestObject);
        return data;

    }
}
