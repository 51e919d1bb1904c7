/*
 * Builds the JSON request for publishing a score work. The category id, info text and picture URL
 * go into a PublishScoreWorkRequestParam. publishFlag sits directly on the
 * PublishScoreWorkRequestObject envelope, next to the user, version, platform and device fields.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.score.PublishScoreWorkRequestObject;
import com.evlavik.model.request.score.PublishScoreWorkRequestParam;

public class PublishDao {

	public static String publish(String userId, String publishFlag,
			String picUrl, String cityId, String categoryId, String info,
			Context context) {
		PublishScoreWorkRequestParam publishScoreWorkRequestParam = new PublishScoreWorkRequestParam();
		publishScoreWorkRequestParam.setCategoryId(categoryId);
		publishScoreWorkRequestParam.setInfo(info);
		publishScoreWorkRequestParam.setPicUrl(picUrl);

		PublishScoreWorkRequestObject publishScoreWorkRequestObject = new PublishScoreWorkRequestObject();
		publishScoreWorkRequestObject.setUserId(userId);
		// publishFlag is set on the outer envelope rather than on the param. In the JSON it
		// therefore sits beside userId, not inside the nested param object.
		publishScoreWorkRequestObject.setPublishFlag(publishFlag);
		publishScoreWorkRequestObject.setParam(publishScoreWorkRequestParam);
		publishScoreWorkRequestObject.setVersion(AppApplication.VERSION);
		publishScoreWorkRequestObject.setPlatform(AppApplication.platform);
		publishScoreWorkRequestObject.setAppDeviceNumber(UTil
				.getappNumber(context));

		String jsonString = JSON.toJSONString(publishScoreWorkRequestObject);
		return jsonString;
	}
}
