/*
 * Lists the caller's own graded works one page at a time. doBusiness fixes the first-query anchor
 * and asks WorkDao for the page and the total, then buildResponseParam turns each WorkModel into a
 * row with picture URL, grading status, id and score. The whole request object goes to both DAO
 * calls, so the member id and the pagination anchor travel with it. The server sets the anchor on
 * page 1 and echoes it in the response, and the client must send it back for later pages.
 * isAppRequestValid enforces this along with the member id and the client identity fields.
 */
package com.evlavik.action.score;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.score.MyPublishScoreWorkRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseObject;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseParam;
import com.evlavik.model.work.WorkModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用于展示我的升级作业列表
 * 
 * @ClassName: MyPublishScoreWorkAction
 */
public class MyPublishScoreWorkAction extends BaseAction<MyPublishScoreWorkRequestObject> {

	@Override
	protected void doBusiness(MyPublishScoreWorkRequestObject requestObject, ResponseBaseObject responseObject) throws ServiceException {

		MyPublishScoreWorkResponseObject response = (MyPublishScoreWorkResponseObject) responseObject;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		Date nowDate = new Date();
		try {
			// The anchor is set before the two DAO calls, so on page 1 both the list and the count
			// see the new value.
			if (requestObject.getPagination().getPage() == 1) {
				// 第一次查询的时间
				requestObject.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}

		} catch (Exception e) {
			// 时间类型装换异常
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		List<WorkModel> lstWorkModels = WorkDao.queryMyScoreWorkList(requestObject);
		// The count is a separate query over the same request, not the size of lstWorkModels; a
		// page of 10 rows may report a total of 37.
		response.setTotal(WorkDao.countMyScoreWorkList(requestObject) + "");
		buildResponseParam(requestObject, response, lstWorkModels);

	}

	private void buildResponseParam(MyPublishScoreWorkRequestObject requestObject, MyPublishScoreWorkResponseObject response, List<WorkModel> lstWorkModels) throws ServiceException {

		List<MyPublishScoreWorkResponseParam> data = new ArrayList<MyPublishScoreWorkResponseParam>();

		// 作业存储路径
		String workFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("WORK_IMG").getVal();
		for (WorkModel workModel : lstWorkModels) {
			MyPublishScoreWorkResponseParam e = new MyPublishScoreWorkResponseParam();
			// A blank picture name gives an empty URL instead of the bare folder path.
			e.setPicUrl(StringUtils.isBlank(workModel.getPicurl()) ? "" : workFolder + workModel.getPicurl());
			e.setScoreStatus(workModel.getScorestatus());
			e.setWorkId(workModel.getId());
			// A work with no score yet is sent as an empty string rather than null.
			if (workModel.getScore() == null) {
				e.setScore("");

			} else {
				e.setScore(workModel.getScore().toString());

			}
			data.add(e);
		}
		// Page 0 echoes the client's value unchanged. Only a negative page, which validation does
		// not reject, clears it.
		if (requestObject.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(requestObject.getPagination().getFirstQueryTime());
		} else {
			response.setFirstQueryTime("");
		}
		response.setData(data);

	}

	@Override
	protected boolean isAppRequestValid(MyPublishScoreWorkRequestObject requestObject) throws ServiceException {
		// Unlike the recommendation list, rows is not required here. Page, member id, version,
		// platform and device number must all be present. The first-query time must be absent on
		// page 1 and present above it.
		if (requestObject == null || requestObject.getPagination() == null || requestObject.getPagination().getPage() == null || requestObject.getParam() == null || StringUtils.isEmpty(requestObject.getParam().getMemberId())) {
			return false;
		} else if (requestObject.getPagination().getPage() == 1 && StringUtils.isNotBlank(requestObject.getPagination().getFirstQueryTime())) {
			return false;
		} else if (requestObject.getPagination().getPage() > 1 && StringUtils.isBlank(requestObject.getPagination().getFirstQueryTime())) {
			return false;
		} else if (StringUtils.isEmpty(requestObject.getVersion()) || StringUtils.isEmpty(requestObject.getPlatform()) || StringUtils.isEmpty(requestObject.getAppDeviceNumber())) {
			return false;
		}

		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return MyPublishScoreWorkRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {

		return new MyPublishScoreWorkResponseObject();
	}

}
