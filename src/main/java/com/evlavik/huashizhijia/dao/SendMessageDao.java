/*
 * Builds the JSON request for sending a message code. The phone number goes into a
 * SendMessageCodeParam, which is nested in a SendMessageCodeRequestObject with the common user,
 * device, platform and version fields, and fastjson serializes it.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.message.SendMessageCodeParam;
import com.evlavik.model.message.SendMessageCodeRequestObject;

public class SendMessageDao {
	public static String backpass(String userId, String phone,Context context) {
     
		SendMessageCodeParam sendMessageCodeParam = new SendMessageCodeParam();
		// The phone string is copied unchanged, with no format check or normalisation before
		// serialization.
		sendMessageCodeParam.setPhone(phone);
		SendMessageCodeRequestObject sendMessageCodeRequestObject = new SendMessageCodeRequestObject();
		sendMessageCodeRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		sendMessageCodeRequestObject.setParam(sendMessageCodeParam);
		sendMessageCodeRequestObject.setPlatform(AppApplication.platform);
		sendMessageCodeRequestObject.setUserId(userId);
		sendMessageCodeRequestObject.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(sendMessageCodeRequestObject);
		return jsonString;
	}
}
