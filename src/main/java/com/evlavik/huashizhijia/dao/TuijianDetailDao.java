/*
 * Creates the JSON request for one work's details: workId alone forms the param object, there is
 * no pagination, and the envelope adds userId, version, platform and the device number before
 * serialization.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.workinfo.WorkInfoRequestObject;
import com.evlavik.model.request.workinfo.WorkInfoRequestParamObject;

/*
 * 功能：作品详情
 */
public class TuijianDetailDao {
	/**
	 * The body is built the same way as in ZanDao, with one workId plus the envelope, but it uses
	 * different request classes.
	 */
	public static String tuijianDetail(String userId,String workId,Context context){
		WorkInfoRequestParamObject workInfoRequestParamObject=new WorkInfoRequestParamObject();
		workInfoRequestParamObject.setWorkId(workId);
		WorkInfoRequestObject workInfoRequestObject=new WorkInfoRequestObject();
		workInfoRequestObject.setAppDeviceNumber(UTil.getappNumber(context));;
		workInfoRequestObject.setParam(workInfoRequestParamObject);
		workInfoRequestObject.setPlatform(AppApplication.platform);
		workInfoRequestObject.setUserId(userId);
		workInfoRequestObject.setVersion(AppApplication.VERSION);
		String str=JSON.toJSONString(workInfoRequestObject);
		return str;
	}
}
