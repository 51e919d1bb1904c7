/*
 * Builds the JSON body for a hot-word request. It fills a HotwordRequestObject with only the
 * common envelope fields: the user id, the device number from UTil, and the platform and version
 * from AppApplication. fastjson then serializes it to a string.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.hotword.HotwordRequestObject;

public class HotSearchDao {
	public static String hotSearchDao(String userId, Context context) {

		HotwordRequestObject hotWordRequestObject = new HotwordRequestObject();
		hotWordRequestObject.setUserId(userId);
		hotWordRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		hotWordRequestObject.setPlatform(AppApplication.platform);
		hotWordRequestObject.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(hotWordRequestObject);
		return jsonString;
	}
}
