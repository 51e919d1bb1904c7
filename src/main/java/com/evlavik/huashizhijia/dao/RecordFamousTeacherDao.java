/*
 * Serializes a TeacherCommentsRequestObject that holds only the common envelope fields: the user
 * id, version, platform and the device number from UTil. The JSON string is returned for the
 * caller to send.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.score.TeacherCommentsRequestObject;

public class RecordFamousTeacherDao {
	public static String TeacherComment(String userId,Context context){

	// No param or pagination object is attached to this request.
	TeacherCommentsRequestObject teacherCommentsRequestObject = new TeacherCommentsRequestObject();	
	
	teacherCommentsRequestObject.setUserId(userId);
	teacherCommentsRequestObject.setVersion(AppApplication.VERSION);
	teacherCommentsRequestObject.setPlatform(AppApplication.platform);
	teacherCommentsRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
	String jsonString = JSON.toJSONString(teacherCommentsRequestObject);
	
	return jsonString;	
	}
}
