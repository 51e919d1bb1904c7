/*
 * Serializes a paged search or column listing of recommended content: searchFlag, searchWord and
 * recommendColumn go into the param object. page, rows and firstQueryTime go into a
 * RecommendTeacherColumnWorkRequestParamObject, which serves as the pagination part.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;
import com.evlavik.model.request.recommendWork.RecommendColumnAndColumnWorkParamObject;
import com.evlavik.model.request.recommendWork.RecommendColumnAndColumnWorkRequestObject;

/*
 * 功能： 推荐主页
 */
public class TuijianMainDao {
	public static String tuijianDao(String userId,String searchFlag,String searchWord,String recommendColumn,int page, int rows, String firstQueryTime,Context context){
		// The pagination object is the same type that TuijianlistDao builds, taken from the
		// recommend package even though the envelope comes from recommendWork. Changing that class
		// changes both requests.
		RecommendTeacherColumnWorkRequestParamObject params=new RecommendTeacherColumnWorkRequestParamObject();
		params.setFirstQueryTime(firstQueryTime);
		params.setPage(page);
		params.setRows(rows);
		RecommendColumnAndColumnWorkParamObject parasobject=new RecommendColumnAndColumnWorkParamObject();
		parasobject.setRecommendColumn(recommendColumn);
		parasobject.setSearchFlag(searchFlag);
		parasobject.setSearchWord(searchWord);
		RecommendColumnAndColumnWorkRequestObject paramsobject=new RecommendColumnAndColumnWorkRequestObject();
		paramsobject.setUserId(userId);
		paramsobject.setParam(parasobject);
		paramsobject.setVersion(AppApplication.VERSION);
		paramsobject.setPlatform(AppApplication.platform);
		paramsobject.setPagination(params);
		paramsobject.setAppDeviceNumber(UTil.getappNumber(context));
		String str=JSON.toJSONString(paramsobject);
		return str;
	}
}
