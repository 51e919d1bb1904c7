/*
 * Checks whether the SMS verification code in the request is still valid and reports the result
 * only through the response's error code and message. doBusiness presets success, asks MessageDao
 * for a count of matching records, and switches to CAPTCHA_IN_ERROR when that count is below 1.
 * The plain ResponseBaseObject carries no data beyond the code and message.
 */
package com.evlavik.action.message;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.checkMessage.CheckMessageRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 验证短信验证码是否有效
 *
 */
public class CheckMessageCodeAction extends BaseAction<CheckMessageRequestObject> {
	@Override
	protected void doBusiness(CheckMessageRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());  //初始化.
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg()); //初始化.

		// 验证短信验证码是否有效（即：存在 & 未使用 & 在有效期内）
		long beginTime = System.currentTimeMillis(); //处理开始时间
		int result = MessageDao.queryMessageIsTrue(request); //验证短信验证码是否有效
		// The query time in milliseconds goes to the inherited log before the result is examined.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

		// A count of 1 or more keeps success. A count of 0, or a negative one, replaces it, so a
		// result of 0 gives CAPTCHA_IN_ERROR.
		if(result<1){
			response.setErrorCode(AppErrorCode.CAPTCHA_IN_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.CAPTCHA_IN_ERROR.getErrMsg());
		}
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CheckMessageRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
