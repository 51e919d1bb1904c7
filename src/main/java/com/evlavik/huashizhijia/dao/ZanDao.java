/*
 * Builds the JSON body for a like on a work: workId is the only param field, there is no
 * pagination, and the envelope carries userId, version, platform and the device number.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.workzan.WorkzanRequestObject;
import com.evlavik.model.request.workzan.WorkzanRequestParamObject;

/*
 * 功能：点赞
 */
public class ZanDao {
	/**
	 * No state is kept, so repeated calls with the same workId are not detected here.
	 */
	public static String zan(String userId,String workId,Context context){
		WorkzanRequestParamObject workzanRequestParamObject=new WorkzanRequestParamObject();
		workzanRequestParamObject.setWorkId(workId);
		WorkzanRequestObject workzanRequestObject=new WorkzanRequestObject();
		workzanRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		workzanRequestObject.setParam(workzanRequestParamObject);
		workzanRequestObject.setPlatform(AppApplication.platform);
		workzanRequestObject.setUserId(userId);
		workzanRequestObject.setVersion(AppApplication.VERSION);
		String str=JSON.toJSONString(workzanRequestObject);
		return str;
	}
}
