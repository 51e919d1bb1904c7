/*
 * Builds a ProvinceRequestObject request holding only the common envelope: the user id, version,
 * platform and the device number from UTil. fastjson serializes it to the returned string.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;

public class ProvinceCityDao {

  public static String provinceCity(String userId,Context context){
	  
	  ProvinceRequestObject provinceRequestObject = new ProvinceRequestObject();
	  provinceRequestObject.setUserId(userId);
	  provinceRequestObject.setVersion(AppApplication.VERSION);
	  provinceRequestObject.setPlatform(AppApplication.platform);
	  provinceRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
      // No param object is attached before serializing.
      String jsonString = JSON.toJSONString(provinceRequestObject);	  
	  
	  return jsonString;
  }
}
