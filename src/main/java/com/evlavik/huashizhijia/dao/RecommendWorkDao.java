/*
 * Builds the JSON request for recommend-column works. A RecommendColumnAndColumnWorkParamObject
 * carries the column, search flag and search word, and a
 * RecommendTeacherColumnWorkRequestParamObject carries the paging values. A
 * RecommendColumnAndColumnWorkRequestObject envelope joins them with the common user, device,
 * platform and version fields before fastjson serializes it.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;
import com.evlavik.model.request.recommendWork.RecommendColumnAndColumnWorkParamObject;
import com.evlavik.model.request.recommendWork.RecommendColumnAndColumnWorkRequestObject;

public class RecommendWorkDao {

	/**
	 * firstquerytime, page and rows are copied unchanged, and none of them is range-checked here.
	 */
	public static String guanggao(String userId, String searchFlag,
			String searchWord, String recommendColumn, String firstquerytime,
			int page, int rows, Context context) {
        
		RecommendColumnAndColumnWorkParamObject  recommendColumnAndColumnWorkParamObject = new RecommendColumnAndColumnWorkParamObject();
		recommendColumnAndColumnWorkParamObject.setRecommendColumn(recommendColumn);
		recommendColumnAndColumnWorkParamObject.setSearchFlag(searchFlag);
		recommendColumnAndColumnWorkParamObject.setSearchWord(searchWord);
		// Paging here uses RecommendTeacherColumnWorkRequestParamObject from the recommend package
		// rather than PaginationBaseObject. It is passed to setPagination, so the shape of the
		// paging part of the JSON comes from that class's properties.
		RecommendTeacherColumnWorkRequestParamObject  recommendTeacherColumnWorkRequestParamObject = new RecommendTeacherColumnWorkRequestParamObject();
		recommendTeacherColumnWorkRequestParamObject.setFirstQueryTime(firstquerytime);
		recommendTeacherColumnWorkRequestParamObject.setPage(page);
		recommendTeacherColumnWorkRequestParamObject.setRows(rows);
	
		RecommendColumnAndColumnWorkRequestObject  recommendColumnAndColumn = new RecommendColumnAndColumnWorkRequestObject();
		recommendColumnAndColumn.setAppDeviceNumber(UTil.getappNumber(context));
		recommendColumnAndColumn.setPagination(recommendTeacherColumnWorkRequestParamObject);
		recommendColumnAndColumn.setParam(recommendColumnAndColumnWorkParamObject);
		recommendColumnAndColumn.setPlatform(AppApplication.platform);
		recommendColumnAndColumn.setUserId(userId);
		recommendColumnAndColumn.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(recommendColumnAndColumn);
		return jsonString;
	}
}
