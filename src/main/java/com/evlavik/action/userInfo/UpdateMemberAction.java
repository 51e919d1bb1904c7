/*
 * Updates a member's profile from the request. The user id is taken from the request's top-level
 * userId and the profile fields from its param. They are copied into a UserModel and handed to
 * UserInfoDao.updateUser, and the affected row count decides the result code written into the
 * response. A failed update is reported through the response code rather than thrown.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.register.UpdateMemberResponseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 修改会员信息处理类
 * 
 */
public class UpdateMemberAction extends BaseAction<UpdateMemberRequestObject> {

	@Override
	protected void doBusiness(UpdateMemberRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {

		// Success is preset here and then overwritten by validDbResult according to the update's
		// row count.
		UpdateMemberResponseObject registerResponseObject = (UpdateMemberResponseObject) responseBase;
		registerResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		registerResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//开始时间
		long beginTime=System.currentTimeMillis();
		// 构建UserModel
		UserModel queryConditionModel = this.buildUpdateParam(request);

		int num = UserInfoDao.updateUser(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(registerResponseObject, num);

	}

	private void validDbResult(UpdateMemberResponseObject registerResponseObject, int num) {
		// Exactly one updated row counts as success; zero rows, such as for an unknown id, or more
		// than one row both report UPDATE_USER_FAIL.
		if (num == 1) {
			registerResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		} else {
			registerResponseObject.setErrorCode(AppErrorCode.UPDATE_USER_FAIL.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.UPDATE_USER_FAIL.getErrMsg());
		}
	}

	private UserModel buildUpdateParam(UpdateMemberRequestObject request) throws ServiceException {
		UserModel userModel = new UserModel();
		// The id comes from the request's top-level userId, while every other field comes from
		// param.
		userModel.setId(request.getUserId());
		userModel.setDegree(request.getParam().getDegree());
		userModel.setHuashiname(request.getParam().getHuashiName());
		userModel.setNickname(request.getParam().getNickName());
		userModel.setProvince(request.getParam().getProvince());
		userModel.setPhoto(request.getParam().getPhoto());
		userModel.setQq(request.getParam().getQq());
		userModel.setSex(request.getParam().getSex());
		userModel.setSign(request.getParam().getSign());
		userModel.setBackgroundUrl(request.getParam().getBackgroundUrl());
		return userModel;
	}

	@Override
	protected boolean isAppRequestValid(UpdateMemberRequestObject request) throws ServiceException {
		// Of the profile fields, only degree and province must be non-blank; the others may arrive
		// null or empty and are copied as they are.
		return request != null && !StringUtils.isBlank(request.getUserId()) && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getDegree())
				&& !StringUtils.isBlank(request.getParam().getProvince())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return UpdateMemberRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new UpdateMemberResponseObject();
	}

}
