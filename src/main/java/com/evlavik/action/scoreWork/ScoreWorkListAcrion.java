/*
 * Serves one page of works for scoring. The request is validated first, and page 1 is then stamped
 * with a first query time. The works and their total come from WorkDao, and each picture name gets
 * the resource folder from the dictionary put in front of it. The first query time goes back to
 * the client, which must send it again for every later page.
 */
package com.evlavik.action.scoreWork;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.scoreWork.WorkScoreRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.workScore.WorkScoreResponseObject;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 评比作品列表
 *
 */
public class ScoreWorkListAcrion extends BaseAction<WorkScoreRequestObject>{

	@Override
	protected void doBusiness(WorkScoreRequestObject appRequestObject,
							  ResponseBaseObject appResponseObject) throws ServiceException {
		// The cast holds because getResponseObject below creates a WorkScoreResponseObject.
		WorkScoreResponseObject workScoreObj = (WorkScoreResponseObject)appResponseObject;
		// Success is set up front; later failures are thrown as ServiceException instead of being
		// written into the response.
		workScoreObj.setErrorCode(AppErrorCode.SUCCESS.getCode());
		workScoreObj.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate = new Date();
		try {
			//第一次查询时，把查询时间放入第一个参数中
			if(appRequestObject.getPagination().getPage() == 1){
				// Only page 1 gets a new time, and the validator refuses page 1 when it already
				// carries one. Later pages keep the client's time, so every page is asked with the
				// same first query time.
				appRequestObject.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any failure in DateUtil is reported as DATE_FORMMATE_FAIL, and the query does not
			// run.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		//查询数据
		List<WorkScoreResponseParam> lstWork = WorkDao.queryScoreWorkList(appRequestObject);
		// The count gets the same request object, first query time included, as the list query
		// above it.
		int num = WorkDao.countScoreWorkList(appRequestObject);
		workScoreObj.setTotal(num+"");
		// The two dictionary values are joined with nothing in between, so any separator must
		// already be in the stored values.
		String workFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() +
				DictionaryDao.queryByCode("WORK_IMG").getVal();
		for(int i=0;i<lstWork.size();i++){
			// A blank name becomes an empty string. Otherwise the folder is put in front of it, so
			// "a.jpg" becomes workFolder + "a.jpg".
			lstWork.get(i).setPicUrl(StringUtils.isNotBlank(lstWork.get(i).getPicUrl()) ? (workFolder + lstWork.get(i).getPicUrl()) : "");
		}
		workScoreObj.setLstWork(lstWork);
		//设置首次查询时间
		if(appRequestObject.getPagination().getPage() >= 0){
			workScoreObj.setFirstQueryTime(appRequestObject.getPagination().getFirstQueryTime());
		}else{
			workScoreObj.setFirstQueryTime("");
		}
	}


	@Override
	protected boolean isAppRequestValid(WorkScoreRequestObject appRequestObject)
			throws ServiceException {
		// Page 1 must come without a first query time, and any page above 1 must come with one.
		// For example, page 2 with a blank time is refused. The city id, the rows count and the
		// version, platform and device number are also required.
		if (appRequestObject != null
				&& appRequestObject.getPagination() != null
				&& appRequestObject.getParam() != null
				&& appRequestObject.getPagination().getPage() != null
				&& appRequestObject.getPagination().getRows() != null
				&& appRequestObject.getParam().getCityId()!=null
				&& !(appRequestObject.getPagination().getPage() == 1 && StringUtils
				.isNotBlank(appRequestObject.getPagination()
						.getFirstQueryTime()))
				&& !(appRequestObject.getPagination().getPage() > 1 && StringUtils
				.isBlank(appRequestObject.getPagination()
						.getFirstQueryTime()))
				&& (!StringUtils.isEmpty(appRequestObject.getVersion()))
				&& (!StringUtils.isEmpty(appRequestObject.getPlatform()))
				&& (!StringUtils.isEmpty(appRequestObject
				.getAppDeviceNumber()))) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WorkScoreRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new WorkScoreResponseObject();
	}

}
