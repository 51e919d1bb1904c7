/*
 * Prepares the JSON request for a work's comment list. The work id is placed in a
 * PaintWorkCommentListRequestParam, which is nested in a PaintWorkCommentListRequestObject
 * together with the user id, device number, platform and version. fastjson then serializes the
 * envelope.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.comment.PaintWorkCommentListRequestObject;
import com.evlavik.model.request.comment.PaintWorkCommentListRequestParam;

public class MessageDao {
	/**
	 * No paging fields are set, so apart from the common envelope values the request carries only
	 * the work id.
	 */
	public static String  message(String userId,String workId,Context context) {

		PaintWorkCommentListRequestParam paintWorkCommentListRequestParam = new PaintWorkCommentListRequestParam();
		paintWorkCommentListRequestParam.setWorkId(workId);
		
		PaintWorkCommentListRequestObject  paintWorkCommentListRequestObject = new PaintWorkCommentListRequestObject();
		
		paintWorkCommentListRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		paintWorkCommentListRequestObject.setParam(paintWorkCommentListRequestParam);
		paintWorkCommentListRequestObject.setPlatform(AppApplication.platform);
		paintWorkCommentListRequestObject.setUserId(userId);
		paintWorkCommentListRequestObject.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(paintWorkCommentListRequestObject);
		return jsonString;
		
	}
}
