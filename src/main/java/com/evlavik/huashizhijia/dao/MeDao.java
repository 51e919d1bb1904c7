/*
 * Builds a JSON request keyed by a member id. A MyWorkRequestParam holding memberId is nested in a
 * MyWorkRequestObject next to the common envelope fields, and fastjson serializes the result.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.myWork.MyWorkRequestObject;
import com.evlavik.model.request.myWork.MyWorkRequestParam;

public class MeDao {
	/**
	 * userId and memberId are separate arguments, so the request can name a member other than the
	 * calling user.
	 */
	public static String message(String userId,
			String memberId,
			Context context) {
		MyWorkRequestParam myWorkRequestParam = new MyWorkRequestParam();
		myWorkRequestParam.setMemberId(memberId);
		MyWorkRequestObject myWorkRequestObject = new MyWorkRequestObject();
		myWorkRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		myWorkRequestObject.setParam(myWorkRequestParam);
		myWorkRequestObject.setPlatform(AppApplication.platform);
		myWorkRequestObject.setUserId(userId);
		myWorkRequestObject.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(myWorkRequestObject);
		return jsonString;
	}
}
