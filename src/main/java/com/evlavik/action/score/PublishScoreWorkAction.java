/*
 * Records a new work submitted by a user. doBusiness builds a WorkModel from the request through
 * buildInsertParam and inserts it with WorkDao, failing with WORK_INSERT_FAILED when no row is
 * written. isAppRequestValid ties the category id to the publish flag, and buildInsertParam turns
 * that flag into the work-set type, rejecting flags it does not know. On success the response
 * carries only the success code and message.
 */
package com.evlavik.action.score;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.UploadFileUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.score.PublishScoreWorkRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.score.PublishScoreWorkResponseObject;
import com.evlavik.model.work.WorkModel;

import java.net.URISyntaxException;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 作业提交
 * 
 * @ClassName: PublishScoreWorkAction
 */
public class PublishScoreWorkAction extends BaseAction<PublishScoreWorkRequestObject> {

	@Override
	protected void doBusiness(PublishScoreWorkRequestObject requestObject, ResponseBaseObject responseObject) throws ServiceException {

		PublishScoreWorkResponseObject response = (PublishScoreWorkResponseObject) responseObject;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		WorkModel workModel = buildInsertParam(requestObject);
		// Zero affected rows counts as failure. The success code set above stands only when the
		// insert reports at least one row.
		int num = WorkDao.inserWork(workModel);
		if (num == 0) {
			throw new ServiceException(AppErrorCode.WORK_INSERT_FAILED, AppErrorCode.WORK_INSERT_FAILED.getErrMsg());
		}

	}

	private void processImg(PublishScoreWorkRequestObject requestObject, String workImgFolder, PublishScoreWorkResponseObject response) throws ServiceException, NumberFormatException, URISyntaxException {
		if (StringUtils.isNotBlank(requestObject.getParam().getPicUrl())) {
			// 图片质量
			String quality = DictionaryDao.queryByCode("IMG_QUALITY").getVal();
			quality = StringUtils.defaultIfEmpty(quality, "0.3");

			// FTP服务器ip
			String ftpIp = DictionaryDao.queryByCode("FTP_PATH").getVal();
			// FTP服务器端口
			int port = Integer.parseInt(DictionaryDao.queryByCode("FTP_PORT").getVal());
			// FTP服务器用户名
			String ftpName = DictionaryDao.queryByCode("FTP_NAME").getVal();
			// FTP服务器密码
			String ftpPwd = DictionaryDao.queryByCode("FTP_PWD").getVal();

			// 资源路径
			String resourceIp = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
			UploadFileUtil.uploadInQuality(workImgFolder, ftpIp, port, ftpName, ftpPwd, resourceIp, Float.parseFloat(quality));
		}
	}

	private WorkModel buildInsertParam(PublishScoreWorkRequestObject requestObject) throws ServiceException {
		// A new work starts not deleted, ungraded (score status 0), with status 1 and zero views
		// and likes. The publisher is the request's user id.
		WorkModel workModel = new WorkModel();
		// trimToEmpty turns a missing category into an empty string. That is what flag 2 always
		// stores, because validation forbids a category for it.
		workModel.setCategoryid(StringUtils.trimToEmpty(requestObject.getParam().getCategoryId()));
		workModel.setPicurl(requestObject.getParam().getPicUrl());
		workModel.setInfo(requestObject.getParam().getInfo());
		workModel.setIsdelete("0");
		workModel.setLooknum(0);
		workModel.setPublishor(requestObject.getUserId());
		workModel.setScorestatus("0");
		workModel.setStatus("1");
		// A random UUID is generated on every call, so resubmitting the same request inserts a
		// second work rather than updating the first.
		workModel.setId(UUID.randomUUID().toString());
		workModel.setZannum(0);
		// 根据发布标识设置作业集类型
		if (StringUtils.equals("1", requestObject.getPublishFlag())) {
			workModel.setWorkset("1");
		} else if (StringUtils.equals("0", requestObject.getPublishFlag())) {
			workModel.setWorkset("2");
		} else if (StringUtils.equals("2", requestObject.getPublishFlag())) {
			workModel.setWorkset("3");
		} else {
			throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, AppErrorCode.INVALID_REQUEST_PARAM.getErrMsg());
		}
		return workModel;
	}

	@Override
	protected boolean isAppRequestValid(PublishScoreWorkRequestObject requestObject) throws ServiceException {
		// Device number, user id, publish flag and picture URL are required. Flags 0 and 1 require
		// a category id, and flag 2 requires its absence.
		if (requestObject == null || requestObject.getParam() == null || StringUtils.isBlank(requestObject.getAppDeviceNumber()) || StringUtils.isBlank(requestObject.getUserId())
				|| StringUtils.isBlank(requestObject.getPublishFlag()) || (StringUtils.equals("0", requestObject.getPublishFlag()) && StringUtils.isBlank(requestObject.getParam().getCategoryId()))
				|| (StringUtils.equals("1", requestObject.getPublishFlag()) && StringUtils.isBlank(requestObject.getParam().getCategoryId()))
				|| (StringUtils.equals("2", requestObject.getPublishFlag()) && StringUtils.isNotBlank(requestObject.getParam().getCategoryId()))
				|| StringUtils.isBlank(requestObject.getParam().getPicUrl())) {
			return false;
		}

		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return PublishScoreWorkRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new PublishScoreWorkResponseObject();
	}

}
