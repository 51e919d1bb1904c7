/*
 * Clears the calling user's history of browsed works. isAppRequestValid accepts a request only
 * when version, platform, device number and user id are all non-empty. doBusiness then writes the
 * success code and asks WorkDao to clear the entries for that user id. getRequestObject names the
 * request class, and getResponseObject creates a fresh response for each call.
 */
package com.evlavik.action.collectionAndTravel;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collectionAndTravel.ClearMyTravelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.ClearMyTravelResponseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 清空我浏览过的作品
 *
 */
public class ClearMyTravelAction extends BaseAction<ClearMyTravelRequestObject>{

	/*
	 * 清空我浏览过的作品业务
	 * @param request 接口请求对象
	 * @param responseBase 接口响应对象
	 * @see com.evlavik.action.baseAction.BaseAction#doBusiness(com.evlavik.model.request.base.RequestBaseObject, com.evlavik.model.response.base.ResponseBaseObject)
	 */
	@Override
	protected void doBusiness(ClearMyTravelRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		ClearMyTravelResponseObject response = (ClearMyTravelResponseObject) responseBase;
		// The success code is written before the clear runs, and no row count is checked
		// afterwards, so a user with no history still gets success. Only an exception from the DAO
		// changes the outcome.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		WorkDao.clearMyTravle(request.getUserId());
	}
	/*
	 * 请求参数校验
	 * @param request 接口请求对象
	 * @see com.evlavik.action.baseAction.BaseAction#isAppRequestValid(com.evlavik.model.request.base.RequestBaseObject)
	 */
	@Override
	protected boolean isAppRequestValid(ClearMyTravelRequestObject request)
			throws ServiceException {
		// isEmpty rejects null and "" but accepts whitespace, so a user id of " " passes and
		// reaches the clear call.
		return !(StringUtils.isEmpty(request.getVersion())||StringUtils.isEmpty(request.getPlatform())||StringUtils.isEmpty(request.getAppDeviceNumber())||StringUtils.isEmpty(request.getUserId()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ClearMyTravelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ClearMyTravelResponseObject();
	}

}
