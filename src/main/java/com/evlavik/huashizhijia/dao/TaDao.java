/*
 * Produces the JSON for fetching another member's info: only memberId sits in the param object,
 * there is no pagination, and the envelope carries userId, version, platform and the device
 * number.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.hisInfo.HisInfoRequestObject;
import com.evlavik.model.request.hisInfo.HisInfoRequestParam;

/*
 * 功能：他的信息
 */
public class TaDao {
	/**
	 * userId and memberId are both plain Strings, so swapping them compiles but asks for the wrong
	 * member.
	 */
	public static String ta_Image(String userId,String memberId,Context context){
		HisInfoRequestParam hisInfoRequestParam=new HisInfoRequestParam();
		hisInfoRequestParam.setMemberId(memberId);
		HisInfoRequestObject hisInfoRequestObject=new HisInfoRequestObject();
		hisInfoRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		hisInfoRequestObject.setParam(hisInfoRequestParam);
		hisInfoRequestObject.setPlatform(AppApplication.platform);
		hisInfoRequestObject.setUserId(userId);
		hisInfoRequestObject.setVersion(AppApplication.VERSION);
		String str=JSON.toJSONString(hisInfoRequestObject);
		return str;
	}
}
