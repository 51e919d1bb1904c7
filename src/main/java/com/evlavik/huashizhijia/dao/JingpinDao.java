/*
 * Builds the JSON request for works within one paint category from three nested objects. A
 * PaginationBaseObject holds the paging values and a PaintCategoryWorkParam holds the category id.
 * The PaintCategoryWorkRequestObject envelope holds both, plus the common user, device, platform
 * and version fields, and fastjson serializes it.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.paintCategory.PaintCategoryWorkParam;
import com.evlavik.model.request.paintCategory.PaintCategoryWorkRequestObject;

public class JingpinDao {
	public static String jingpin(String userId,String paintCategoryCategoryId,String firstQueryTime,
			int page,int rows,Context context) {
		PaginationBaseObject  paginationBaseObject	 = new PaginationBaseObject();
		paginationBaseObject.setFirstQueryTime(firstQueryTime);
		// The param object is created between the pagination setters, but the two objects are
		// independent. Only that every setter runs before toJSONString matters, since fastjson
		// reads the values when it serializes.
		PaintCategoryWorkParam paintCategoryWorkParam = new PaintCategoryWorkParam();
		paginationBaseObject.setPage(page);
		paginationBaseObject.setRows(rows);
		paintCategoryWorkParam.setPaintCategoryCategoryId(paintCategoryCategoryId);
		PaintCategoryWorkRequestObject paintCategoryWorkRequestobject	= new PaintCategoryWorkRequestObject();
		paintCategoryWorkRequestobject.setPagination(paginationBaseObject);
		paintCategoryWorkRequestobject.setAppDeviceNumber(UTil.getappNumber(context));
		paintCategoryWorkRequestobject.setParam(paintCategoryWorkParam);
		paintCategoryWorkRequestobject.setPlatform(AppApplication.platform);
		paintCategoryWorkRequestobject.setUserId(userId);
		paintCategoryWorkRequestobject.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(paintCategoryWorkRequestobject);
		return jsonString;
	}
}
