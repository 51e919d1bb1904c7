/*
 * Serializes a comment submission. The content, work id and comment id are set on a
 * PaintWorkCommentRequestParam, which is nested in a PaintWorkCommentRequestObject with the common
 * user, device, platform and version fields. fastjson turns the envelope into the returned string.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.comment.PaintWorkCommentRequestObject;
import com.evlavik.model.request.comment.PaintWorkCommentRequestParam;

public class PaintCommitDao 
{

	public static String message(String userId, String workId,String commentId,String content,Context context) 
	{

		// 准备“评论”请求信息对象
		PaintWorkCommentRequestParam paintWorkCommentRequestParam=new PaintWorkCommentRequestParam();
		paintWorkCommentRequestParam.setContent(content);
		paintWorkCommentRequestParam.setWorkId(workId);
		// commentId travels next to workId in the same param object and is copied as given, with
		// no check here.
		paintWorkCommentRequestParam.setCommentId(commentId);
		
		PaintWorkCommentRequestObject paintWorkCommentRequestObject = new PaintWorkCommentRequestObject();
		paintWorkCommentRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		paintWorkCommentRequestObject.setParam(paintWorkCommentRequestParam);
		paintWorkCommentRequestObject.setPlatform(AppApplication.platform);
		paintWorkCommentRequestObject.setUserId(userId);
		paintWorkCommentRequestObject.setVersion(AppApplication.VERSION);
		String json = JSON.toJSONString(paintWorkCommentRequestObject);
		
		return json;

	}
}
