/*
 * Builds the JSON request for a member's published score works from three objects. A
 * PaginationBaseObject holds page, rows and firstQueryTime, and a MyPublishScoreWorkRequestParam
 * holds the member id. A MyPublishScoreWorkRequestObject envelope holds both, plus the common
 * user, device, platform and version fields, and fastjson serializes it.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.score.MyPublishScoreWorkRequestObject;
import com.evlavik.model.request.score.MyPublishScoreWorkRequestParam;

public class MyEvaluationWorksDao {

	/**
	 * The argument order here differs from HuaTiDao.huati: page and rows come before
	 * firstQueryTime. Callers must match this signature, because swapping the String arguments
	 * would still compile.
	 */
	public static String myEvaluationWorks(String userId, String memberId,
			int page, int rows, String firstQueryTime, Context context) {

		PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
		paginationBaseObject.setFirstQueryTime(firstQueryTime);
		paginationBaseObject.setPage(page);
		paginationBaseObject.setRows(rows);
		MyPublishScoreWorkRequestParam myPublishScoreWorkRequestParam = new MyPublishScoreWorkRequestParam();
		myPublishScoreWorkRequestParam.setMemberId(memberId);

		MyPublishScoreWorkRequestObject myPublishScoreWorkRequestObject = new MyPublishScoreWorkRequestObject();

		myPublishScoreWorkRequestObject
				.setPagination(paginationBaseObject);
		myPublishScoreWorkRequestObject.setUserId(userId);
		myPublishScoreWorkRequestObject
				.setParam(myPublishScoreWorkRequestParam);
		myPublishScoreWorkRequestObject.setAppDeviceNumber(UTil
				.getappNumber(context));
		myPublishScoreWorkRequestObject
				.setPlatform(AppApplication.platform);
		myPublishScoreWorkRequestObject.setVersion(AppApplication.VERSION);
		
		String jsonString = JSON.toJSONString(myPublishScoreWorkRequestObject);
		return jsonString;
	}
}
