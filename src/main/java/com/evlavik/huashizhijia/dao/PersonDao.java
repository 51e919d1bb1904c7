/*
 * Builds the JSON body for updating a member profile. Nine profile values (nickName, sex, degree,
 * province, huashiName, sign, qq, photo and backgroundUrl) are copied onto an
 * UpdateMemberRequestParam. That param is nested in an UpdateMemberRequestObject along with the
 * common envelope fields, and fastjson serializes the result.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestParam;

public class PersonDao {

	public static String personMessage(String userId, String nickName,
			String sex, String degree, String province, String huashiName,
			String sign, String qq, String photo,String backgroundUrl,Context context) {
        
		// Each profile argument is copied as given, with no validation or trimming. The order of
		// these setters has no effect on the output, since all of them finish before
		// serialization.
		UpdateMemberRequestParam updateMemberRequestParam = new UpdateMemberRequestParam();
		updateMemberRequestParam.setDegree(degree);
		updateMemberRequestParam.setHuashiName(huashiName);
		updateMemberRequestParam.setNickName(nickName);
		updateMemberRequestParam.setPhoto(photo);
		updateMemberRequestParam.setProvince(province);
		updateMemberRequestParam.setQq(qq);
		updateMemberRequestParam.setSex(sex);
		updateMemberRequestParam.setSign(sign);
		updateMemberRequestParam.setBackgroundUrl(backgroundUrl);
		UpdateMemberRequestObject updateMemeberRequestObject = new UpdateMemberRequestObject();
		updateMemeberRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		updateMemeberRequestObject.setParam(updateMemberRequestParam);
		updateMemeberRequestObject.setPlatform(AppApplication.platform);
		updateMemeberRequestObject.setUserId(userId);
		updateMemeberRequestObject.setVersion(AppApplication.VERSION);
		String jsonString = JSON.toJSONString(updateMemeberRequestObject);

		return jsonString;
	}
}
