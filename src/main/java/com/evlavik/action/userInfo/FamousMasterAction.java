/*
 * Lists the industry's famous masters. FamousMasterInfoDao returns the page of members and, in a
 * separate call with no arguments, their total. The time spent on those two calls goes to the
 * inherited log. buildResponseParam then turns each UserModel into a response item with "" in
 * place of null and the member image folder in front of the photo name. It also sets the current
 * time as the first query time and the total.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.famousMasterInfo.FamousMasterInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.FamousMasterRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.register.FamousMasterResponseObject;
import com.evlavik.model.response.register.FamousMasterResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FamousMasterAction extends BaseAction<FamousMasterRequestObject> {

	@Override
	protected void doBusiness(FamousMasterRequestObject appRequestObject,
	                          ResponseBaseObject appResponseObject) throws ServiceException {
		// The cast holds because getResponseObject creates a FamousMasterResponseObject.
		FamousMasterResponseObject famousMasResponseObject = (FamousMasterResponseObject) appResponseObject;
		famousMasResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		famousMasResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The timer starts before both DAO calls, so the logged time covers the list and the
		// count.
		long beginTime = System.currentTimeMillis();
		// Taken before the queries and later sent back as the first query time, whatever page was
		// asked for.
		Date queryDate = new Date();

			// 获取行业名家列表
		List<UserModel> lstUserModels = FamousMasterInfoDao
				.getFamousMaster(appRequestObject);
		// 获取行业名家总数
		String num = FamousMasterInfoDao.getFamousMasterCount() + "";

		// Milliseconds spent on the two DAO calls are stored as a string.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
			// 获取返回参数
		buildResponseParam(famousMasResponseObject, lstUserModels,
					queryDate, num);

	}

	/**
	 * Fills the response from the models. A failure in date formatting is rethrown as
	 * DATE_FORMMATE_FAIL after the list is already set.
	 */
	private void buildResponseParam(
			FamousMasterResponseObject famousMasterResponseObject,
			List<UserModel> lstUserModels, Date queryDate, String num) throws ServiceException {
		// A null list is treated as empty, so the response always carries a list.
		if (null == lstUserModels) {
			lstUserModels = new ArrayList<UserModel>();
		}
		List<FamousMasterResponseParam> lstFamousMa = new ArrayList<FamousMasterResponseParam>();
		// The member image folder is the resource path joined with the member image path, with no
		// separator added.
		String memberImgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() +
				DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			for (UserModel userModel : lstUserModels) {
			FamousMasterResponseParam famousMaster = new FamousMasterResponseParam();
			// Each null field becomes "", so a model with only an id still yields a full item.
			famousMaster.setInfo(userModel.getInfo()==null ? "" : userModel.getInfo());
			famousMaster.setLookNum(userModel.getLooknum()==null ? "" : userModel.getLooknum());
			famousMaster.setMemberId(userModel.getId()==null ? "" : userModel.getId());
			famousMaster.setNickName(userModel.getNickname()==null? "" : userModel.getNickname());
			// A blank photo gives "", and any other gets the folder in front of it, for example
			// memberImgFolder + "p.jpg".
			famousMaster.setPhoto(StringUtils.isNotBlank(userModel.getPhoto()) ? memberImgFolder + userModel.getPhoto() : "");
			famousMaster.setWorkNum(userModel.getWorkNum()==null ? "" : userModel.getWorkNum());
			lstFamousMa.add(famousMaster);
		}
		famousMasterResponseObject.setLstMember(lstFamousMa);
		try {
			// Unlike the other paged lists, this time is set on every page and is never taken from
			// the request.
			famousMasterResponseObject.setFirstQueryTime(DateUtil
					.getPlusTime(queryDate));
		} catch (Exception e) {
			throw new ServiceException(
					AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The total comes from getFamousMasterCount, which takes no request arguments.
		famousMasterResponseObject.setTotal(num);
	}

	@Override
	protected boolean isAppRequestValid(
			FamousMasterRequestObject appRequestObject) throws ServiceException {
		// Page and rows must be present, and the version, platform, device number and user id must
		// not be empty. No first query time is checked.
		if (   appRequestObject != null
				&& appRequestObject.getPagination() != null
				&& appRequestObject.getPagination().getPage() != null
				&& appRequestObject.getPagination().getRows() != null
				&& !StringUtils.isEmpty(appRequestObject.getVersion())
				&& !StringUtils.isEmpty(appRequestObject.getPlatform())
				&& !StringUtils.isEmpty(appRequestObject
				.getAppDeviceNumber()) && !StringUtils.isEmpty(appRequestObject.getUserId())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FamousMasterRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new FamousMasterResponseObject();
	}

}
