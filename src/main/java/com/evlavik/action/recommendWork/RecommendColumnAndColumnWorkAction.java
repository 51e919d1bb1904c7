/*
 * Returns a page of works in one recommended column with a total count, and raises that column's
 * look count on each call. Paging uses the same first-query time scheme as the other list actions:
 * page 1 gets a server time from DateUtil.getPlusTime, and later pages must send it back. A blank
 * search flag is set to "-1" in the request before the list and count queries read it.
 * buildResponseParam then expands picture paths, replaces blank scores with "" and echoes the
 * first-query time.
 */
package com.evlavik.action.recommendWork;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.recommend.RecommendDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.recommendWork.RecommendColumnAndColumnWorkRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.recommendWork.RecommendColumnWorkAndWorkResponseObject;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecommendColumnAndColumnWorkAction extends BaseAction<RecommendColumnAndColumnWorkRequestObject> {

	@Override
	protected void doBusiness(RecommendColumnAndColumnWorkRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		// The cast depends on getResponseObject returning this response type.
		RecommendColumnWorkAndWorkResponseObject response = (RecommendColumnWorkAndWorkResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate = new Date();
		try {
			// Only page 1 gets a new time; validation guarantees that later pages already carry
			// one.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));			
			}       		
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// 如果搜索标识为空,给 -1赋值
		if(StringUtils.isBlank(request.getParam().getSearchFlag())){
			request.getParam().setSearchFlag("-1");
		}
		List<RecommendColumnWorkAndColumnModel> lstWork = RecommendDao.queryRecommendColumnWorkAndColumnList(request);
		//要返回看到多少个
		int num = RecommendDao.countRecommendColumnWorkAndColumnList(request);
		response.setTotal(String.valueOf(num));
		// Runs on every successful list request, including each later page, not only the first
		// one.
		RecommendDao.updateRecommendColumnLookNum(request.getParam().getRecommendColumn());
		buildResponseParam(request,response,lstWork,nowDate);
		
	}

	private void buildResponseParam(RecommendColumnAndColumnWorkRequestObject request,
			RecommendColumnWorkAndWorkResponseObject response, List<RecommendColumnWorkAndColumnModel> lstWork,
			Date nowDate) throws ServiceException {
		// The folder prefix is looked up once per call rather than once per work.
		String imgFolderString = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("WORK_IMG").getVal();
		for (int i = 0;i< lstWork.size(); i++) {
			// A blank path becomes ""; otherwise the folder is prepended, for example "/res/img/"
			// plus "a.jpg".
			String picUrl = StringUtils.isNotBlank(lstWork.get(i).getPicUrl())? imgFolderString+lstWork.get(i).getPicUrl():"";
			lstWork.get(i).setPicUrl(picUrl);
			// A null or blank score becomes "", so the client never receives null.
			lstWork.get(i).setScore(StringUtils.isNotBlank(lstWork.get(i).getScore())?lstWork.get(i).getScore():"");
		}
		response.setLstWork(lstWork);
		//页码不小于0时返回首次查询时间
		if (request.getPagination().getPage() >= 0) {			
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {			
			response.setFirstQueryTime("");
		}
	}

	@Override
	protected boolean isAppRequestValid(RecommendColumnAndColumnWorkRequestObject request) throws ServiceException {
		// On top of the shared paging and client checks, the request needs a non-null param and a
		// non-blank user id; page 1 must come without a firstQueryTime, and pages above 1 must
		// include one.
		return request != null
				&& request.getPagination() != null
				&& request.getPagination().getPage() != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& (request.getPagination().getPage() != 1 || !StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
				&& (request.getPagination().getPage() <= 1 || !StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
				&& !StringUtils.isEmpty(request.getVersion())  
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RecommendColumnAndColumnWorkRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RecommendColumnWorkAndWorkResponseObject();
	}



}
