/*
 * Turns a login attempt into a JSON string. The login name and password go into a
 * LoginParamObject, which becomes the param of a LoginRequestObject that also carries the user id,
 * device number, platform and version.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;

/**
 * 登录
 */
public class LoginDao {
	public static String login(String userID, String name, String psw,
			Context context) {
		LoginParamObject loginParamObject = new LoginParamObject();
		loginParamObject.setLoginName(name);
		loginParamObject.setUserPwd(psw);

		LoginRequestObject loginRequestObject = new LoginRequestObject();
		loginRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		loginRequestObject.setUserId(userID);
		loginRequestObject.setPlatform(AppApplication.platform);
		loginRequestObject.setVersion(AppApplication.VERSION);
		loginRequestObject.setParam(loginParamObject);

		// Every setter runs before this call because fastjson reads the values only when it
		// serializes. A field set afterwards would be missing from the returned string.
		String jsonString = JSON.toJSONString(loginRequestObject);
		return jsonString;
	}

}
