/*
 * Serializes a paged PaintCategoryRequestObject to a JSON string for the caller to send. The
 * paging values go into a separate PaginationBaseObject that is attached as a nested object. The
 * envelope also carries the common user, device, platform and version fields taken from UTil and
 * AppApplication.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.paintCategory.PaintCategoryRequestObject;

public class HuaTiDao {

	public static String huati(String userId,String firstQueryTime,
			int page,int rows,
			Context context) {
		// page, rows and firstQueryTime are copied as given and nothing here checks their range,
		// so zero or negative values reach the JSON unchanged.
		PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
		paginationBaseObject.setFirstQueryTime(firstQueryTime);
		paginationBaseObject.setPage(page);
		paginationBaseObject.setRows(rows);
		PaintCategoryRequestObject paintCategoryRequestObject = new PaintCategoryRequestObject();
		paintCategoryRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		paintCategoryRequestObject.setPagination(paginationBaseObject);
		paintCategoryRequestObject.setPlatform(AppApplication.platform);
		paintCategoryRequestObject.setUserId(userId);
		paintCategoryRequestObject.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(paintCategoryRequestObject);
		return jsonString;
	}
}
