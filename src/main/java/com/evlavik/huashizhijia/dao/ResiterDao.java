/*
 * Builds the registration JSON. The login name and password go into a RegisterRequestParam, which
 * is nested in a RegisterRequestObject with the user id, version, platform and device number.
 * fastjson then serializes the envelope.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;

/**
 * 注册
 */
public class ResiterDao {
	public static String register(String userid, String name, String psw,
			Context context) {
		// 准备“注册”请求信息对象
		RegisterRequestParam registerRequestParam = new RegisterRequestParam();
		// Both values are passed on exactly as given, so any check on the name or password has to
		// happen in the caller before this method runs.
		registerRequestParam.setLoginName(name);
		registerRequestParam.setUserPwd(psw);

		RegisterRequestObject registerRequestObject = new RegisterRequestObject();
		registerRequestObject.setUserId(userid);
		registerRequestObject.setParam(registerRequestParam);
		registerRequestObject.setVersion(AppApplication.VERSION);
		registerRequestObject.setPlatform(AppApplication.platform);
		registerRequestObject.setAppDeviceNumber(UTil.getappNumber(context));

		String jsonString = JSON.toJSONString(registerRequestObject);

		return jsonString;
	}
}
