/*
 * Builds the JSON body for a login through another account: nickName and the three openID values
 * form the param object, which is wrapped with userId, version, platform and the device number and
 * then serialized with fastjson.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.userInfo.OtherLoginRequestObject;
import com.evlavik.model.request.userInfo.OtherLoginRequestParam;

/*
 * 功能：第三方登陆
 */
public class ThirdLoginDao {
	/**
	 * The three openID arguments are positional Strings in the order wb, qq, wx. A swap compiles
	 * and silently stores an ID under the wrong key.
	 */
	public static String thirdLoginDao(String userId,String nickName,String openID_wb,String openID_qq,String openID_wx,Context context){
		OtherLoginRequestParam otherLoginRequestParam=new OtherLoginRequestParam();
		otherLoginRequestParam.setNickName(nickName);
		otherLoginRequestParam.setOpenID_qq(openID_qq);
		otherLoginRequestParam.setOpenID_wb(openID_wb);
		otherLoginRequestParam.setOpenID_wx(openID_wx);
		OtherLoginRequestObject otherLoginRequestObject=new OtherLoginRequestObject();
		otherLoginRequestObject.setUserId(userId);
		otherLoginRequestObject.setParam(otherLoginRequestParam);
		otherLoginRequestObject.setVersion(AppApplication.VERSION);
		otherLoginRequestObject.setPlatform(AppApplication.platform);
		otherLoginRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		String str=JSON.toJSONString(otherLoginRequestObject);
		return str;
	}
}
