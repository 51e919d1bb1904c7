/*
 * Produces the JSON for the page opened from an ad column: a paged request with only page, rows
 * and firstQueryTime. setParam is never called, and the envelope adds userId, version, platform
 * and the device number.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestObject;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;

/*
 * 功能：点击广告栏目的打开页面
 */
public class TuijianlistDao {
	public static String guanggao(String userId,String firstQueryTime, int page, int rows,Context context){
		// Each local variable has the same name as its type. In expression context Java resolves
		// the name to the variable, so the set calls below act on these instances rather than on
		// static members.
		RecommendTeacherColumnWorkRequestParamObject RecommendTeacherColumnWorkRequestParamObject=new RecommendTeacherColumnWorkRequestParamObject();
		RecommendTeacherColumnWorkRequestParamObject.setFirstQueryTime(firstQueryTime);
		RecommendTeacherColumnWorkRequestParamObject.setPage(page);
		RecommendTeacherColumnWorkRequestParamObject.setRows(rows);
		RecommendTeacherColumnWorkRequestObject RecommendTeacherColumnWorkRequestObject=new RecommendTeacherColumnWorkRequestObject();
		RecommendTeacherColumnWorkRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		RecommendTeacherColumnWorkRequestObject.setPagination(RecommendTeacherColumnWorkRequestParamObject);
		RecommendTeacherColumnWorkRequestObject.setPlatform(AppApplication.platform);
		RecommendTeacherColumnWorkRequestObject.setUserId(userId);
		RecommendTeacherColumnWorkRequestObject.setVersion(AppApplication.VERSION);
		String str=JSON.toJSONString(RecommendTeacherColumnWorkRequestObject);
		return str;
	}
}
