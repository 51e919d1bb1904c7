/*
 * Returns one page of teacher column works together with the total count. On page 1 the server
 * stamps a first-query time from DateUtil.getPlusTime into the request's pagination; on later
 * pages the client must send back that time, which isAppRequestValid enforces. The same pagination
 * object goes to both the list and the count query in RecommendDao, and the time is echoed in the
 * response for the next request. Non-blank picture paths are prefixed with the resource folder
 * plus the work image folder.
 */
package com.evlavik.action.recommend;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.recommend.RecommendDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseWorkObject;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecommendTeacherColumnWorkAction extends BaseAction<RecommendTeacherColumnWorkRequestObject> {

	@Override
	protected void doBusiness(RecommendTeacherColumnWorkRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		//         强转response为目标response
		RecommendTeacherColumnResponseWorkObject adResponseObject = (RecommendTeacherColumnResponseWorkObject)responseBase;
		// 设置success
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate =new Date();
		try {
			// getPage returns a boxed value that validation has already checked for null, so the
			// comparison with 1 unboxes safely.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));			
			}       		
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}

		// The list and the count receive the same pagination, including the first-query time just
		// set, so both see the same query time.
		List<RecommendTeacherColumnResponseParamWork> list = RecommendDao.
				getRecommendTeacherColumnResponseParamWorkList(request.getPagination());
		int num = RecommendDao.
				countRecommendTeacherColumnResponseParamWorkList(request.getPagination());
		// The total is sent as a string.
		adResponseObject.setTotal(String.valueOf(num));
		
		//      获取图片的全路径
		String folderString = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+ DictionaryDao.queryByCode("WORK_IMG").getVal();
		// A blank path becomes "" instead of the bare folder prefix.
		for(int i=0;i<list.size();i++){
            String fileurl = StringUtils.isNotBlank(list.get(i).getPicUrl())?folderString+list.get(i).getPicUrl():"";
		   list.get(i).setPicUrl(fileurl);   
		}
		adResponseObject.setLstWork(list);
		//返回分页的首次查询时间
		if (request.getPagination().getPage() == 0) {	
			adResponseObject.setFirstQueryTime(request.getPagination().getFirstQueryTime());
	
		} else {
			//如果不是第一页，那么有上一页的请求的第一次请求时间
			adResponseObject.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}
	}

	@Override
	protected boolean isAppRequestValid(RecommendTeacherColumnWorkRequestObject request) throws ServiceException {
		// Page 1 must arrive with a blank firstQueryTime because the server sets it, and pages
		// above 1 must carry one; for example page 1 with "x" fails, page 2 with blank fails, and
		// page 0 or lower passes either way.
		return request != null
				&& request.getPagination() != null
				&& request.getPagination().getPage() != null
				&& (request.getPagination().getPage() != 1 || !StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
				&& (request.getPagination().getPage() <= 1 || !StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
				&& !StringUtils.isEmpty(request.getVersion())  
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) 
				&& !StringUtils.isEmpty(request.getUserId());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RecommendTeacherColumnWorkRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RecommendTeacherColumnResponseWorkObject();
	}


}
