/*
 * Returns one page of the user's collected or browsed works, with a total count. On page 1 the
 * request's first-query time is stamped from the current time through DateUtil.getPlusTime. The
 * updated request then goes to both the list query and the count query, and the time is echoed in
 * the response. Validation requires page 1 to arrive without that time and any later page to
 * arrive with it. Stored picture names are prefixed with the RESOURCE_PATH and WORK_IMG dictionary
 * values before returning.
 */
package com.evlavik.action.collectionAndTravel;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collectionAndTravel.MyCollectionAndTravelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelResponseObject;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取我的收藏或者浏览过的作品
 *
 */
public class MyCollectionOrTravleAction extends BaseAction<MyCollectionAndTravelRequestObject>{

	/*
	 * 获取我的收藏或者浏览过的作品
	 * @param request 接口请求对象
	 * @param responseBase 接口响应对象
	 * @see com.evlavik.action.baseAction.BaseAction#doBusiness(com.evlavik.model.request.base.RequestBaseObject, com.evlavik.model.response.base.ResponseBaseObject)
	 */
	@Override
	protected void doBusiness(MyCollectionAndTravelRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		MyCollectionAndTravelResponseObject response = (MyCollectionAndTravelResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//首次查询时，根据系统当前时间设置首次查询时间
		Date nowDate = new Date();
		try {
			// Validation has already ensured the page is non-null. Any exception while building
			// the time is reported as DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		//获取我的收藏或者浏览过的作品
		List<MyCollectionAndTravelObject> lstWork = WorkDao.queryMyCollectionAndTravelWork(request);
		//获取满足条件的作品总条数
		Integer total = WorkDao.queryMyCollectionAndTravelWorkCount(request);
		// This first sets the total to the page size, for example "10" for ten rows. It is
		// overwritten with the count query result once the list has been processed.
		response.setTotal(new StringBuilder(String.valueOf(lstWork.size())).toString());
		if(lstWork!=null){
			//从数据库表中查出的缩略图不是一整串路径，需要拼上图片存放的合法路径，发给前台
			for (int i = 0; i < lstWork.size(); i++) {
				// Entries that are null or have a blank picUrl are left unchanged. For others, the
				// result is the RESOURCE_PATH value, then the WORK_IMG value, then the stored
				// name, with no separator inserted. The dictionary is queried twice per row.
				if(lstWork.get(i)!=null&&StringUtils.isNotBlank((lstWork.get(i).getPicUrl()))){
					lstWork.get(i).setPicUrl(StringUtils.isNotBlank((lstWork.get(i).getPicUrl())) ? new StringBuilder(String.valueOf( DictionaryDao.queryByCode("RESOURCE_PATH").getVal() )). 
							  append(DictionaryDao.queryByCode("WORK_IMG").getVal()).
							  append(lstWork.get(i).getPicUrl()).toString(): "");
				}
			}
			response.setLstWork(lstWork);
			// The total becomes the string form of the count query result, replacing the page size
			// set earlier.
			response.setTotal(""+total);
			// For page 1 or later, this returns the time stamped above or sent by the client. A
			// negative page returns "" instead.
			if(request.getPagination().getPage()>=0){
				response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
			}else{
				response.setFirstQueryTime("");
			}
		}else{
			return;
		}
	}
	/*
	 * 验证是否请求参数是否符合标准
	 * @param request 接口请求对象
	 * @see com.evlavik.action.baseAction.BaseAction#isAppRequestValid(com.evlavik.model.request.base.RequestBaseObject)
	 */
	@Override
	protected boolean isAppRequestValid(MyCollectionAndTravelRequestObject request)
			throws ServiceException {
		// Page 1 with a non-blank first-query time is rejected, and so is page 2 or later with a
		// blank one. Page 0 has no rule on the time. The user id is not among the checked fields.
		return !(request==null||request.getPagination()==null||request.getParam()==null||request.getPagination().getPage()==null
				||request.getPagination().getRows()==null||((request.getPagination().getPage()==1)&&(StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())))
				||(request.getPagination().getPage()>1)&&(StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
				||StringUtils.isEmpty(request.getVersion())||StringUtils.isEmpty(request.getPlatform())||StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return MyCollectionAndTravelRequestObject.class;
	}
    /*
     * 获取响应对象
     * @see com.evlavik.action.baseAction.BaseAction#getResponseObject()
     */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new MyCollectionAndTravelResponseObject();
	}
}
