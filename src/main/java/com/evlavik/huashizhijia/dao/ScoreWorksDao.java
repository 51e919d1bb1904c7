/*
 * Builds the JSON request for searching score works. The filters (category, category attribute,
 * city, score range, search flag and search word) go into a ScoreWorkParamObject, and the paging
 * values go into a ScoreWorkPaginationParam. A WorkScoreRequestObject envelope holds both with the
 * common user, version, platform and device fields before fastjson serializes it.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.scoreWork.ScoreWorkPaginationParam;
import com.evlavik.model.request.scoreWork.ScoreWorkParamObject;
import com.evlavik.model.request.scoreWork.WorkScoreRequestObject;

public class ScoreWorksDao {
	public static String scorewoks(String userId, String cityId,
			String searchFlag, String searchWord, String categoryId,
			String categoryAttrId, String lowerScore, String highScore,
			int page, int rows, String firstQueryTime, Context context) {

		ScoreWorkParamObject sorewoksobject = new ScoreWorkParamObject();
		sorewoksobject.setCategoryAttrId(categoryAttrId);
		sorewoksobject.setCategoryId(categoryId);
		sorewoksobject.setHighScore(highScore);
		// The lowerScore argument is stored through setLowScore. Both score bounds are Strings
		// passed as given, so no numeric parsing happens here and nothing checks that the low
		// bound is not above the high one.
		sorewoksobject.setLowScore(lowerScore);
		sorewoksobject.setSearchFlag(searchFlag);
		sorewoksobject.setSearchWord(searchWord);
		sorewoksobject.setCityId(cityId);

		// Paging here uses ScoreWorkPaginationParam, a class separate from the
		// PaginationBaseObject used by the other paged builders.
		ScoreWorkPaginationParam scoreWorkPaginationParam = new ScoreWorkPaginationParam();
		scoreWorkPaginationParam.setFirstQueryTime(firstQueryTime);
		scoreWorkPaginationParam.setPage(page);
		scoreWorkPaginationParam.setRows(rows);

		WorkScoreRequestObject workScoreRequestObject = new WorkScoreRequestObject();
		workScoreRequestObject.setParam(sorewoksobject);
		workScoreRequestObject.setPagination(scoreWorkPaginationParam);
		workScoreRequestObject.setUserId(userId);
		workScoreRequestObject.setVersion(AppApplication.VERSION);
		workScoreRequestObject.setPlatform(AppApplication.platform);
		workScoreRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		String jsonString = JSON.toJSONString(workScoreRequestObject);
		return jsonString;

	}
}
