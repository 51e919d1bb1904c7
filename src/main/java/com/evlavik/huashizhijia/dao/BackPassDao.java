/*
 * Serializes a forgotten-password reset request. The captcha, phone and new password go into the
 * param object, which is wrapped with the user id, device number, platform and version, then
 * turned into JSON by fastjson.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.userInfo.ForgetPasswordParamObject;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;

public class BackPassDao {

    /**
     * The arguments do not follow the order of the setters: code is the captcha, pass is the new
     * password and mobile is the phone. Swapping two of them sends the wrong fields without any
     * error. The password goes into the JSON exactly as given.
     */
    public static String backpass(String userId, String code, String pass, String mobile, Context applicationContext) {
        ForgetPasswordParamObject forgetPasswordParamObject = new ForgetPasswordParamObject();
        forgetPasswordParamObject.setCaptcha(code);
        forgetPasswordParamObject.setPhone(mobile);
        forgetPasswordParamObject.setUserPwd(pass);
        ForgetPasswordRequestObject forgetPasswordRequestObject = new ForgetPasswordRequestObject();
        forgetPasswordRequestObject.setAppDeviceNumber(UTil.getappNumber(applicationContext));
        forgetPasswordRequestObject.setParam(forgetPasswordParamObject);
        forgetPasswordRequestObject.setPlatform(AppApplication.platform);
        forgetPasswordRequestObject.setUserId(userId);
        forgetPasswordRequestObject.setVersion(AppApplication.VERSION);
        String data = JSON.toJSONString(forgetPasswordRequestObject);
        return data;

    }
}
