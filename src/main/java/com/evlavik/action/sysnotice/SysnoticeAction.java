/*
 * Returns one page of system notices for a user. Page 1 is stamped with a first query time, and
 * later pages must send that time back. Each NoticeModel from SysnoticeDao is copied into a
 * response item: text fields are trimmed and null becomes empty, and the image names get their
 * resource folders from the dictionary put in front of them. The total from a separate count query
 * is added at the end.
 */
package com.evlavik.action.sysnotice;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EvlavikStringUtils;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.sysnotice.SysnoticeDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.notice.NoticeModel;
import com.evlavik.model.request.sysnotice.SysnoticeRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.sysnotice.SysnoticeResponseObject;
import com.evlavik.model.response.sysnotice.SysnoticeResponseParamObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 系统消息列表接口
 *
 */
public class SysnoticeAction extends BaseAction<SysnoticeRequestObject>{

	@Override
	protected void doBusiness(SysnoticeRequestObject appRequestObject,
							  ResponseBaseObject appResponseObject) throws ServiceException {
		// The cast holds because getResponseObject creates a SysnoticeResponseObject.
		SysnoticeResponseObject sysnoticeObj = (SysnoticeResponseObject)appResponseObject;
		sysnoticeObj.setErrorCode(AppErrorCode.SUCCESS.getCode());
		sysnoticeObj.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate =new Date();
		try {
			//第一次查询时，把查询时间放入第一个参数中
			if(appRequestObject.getPagination().getPage()==1){
				// Only page 1 gets a new time. The validator refuses page 1 with a time and any
				// later page without one.
				appRequestObject.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any failure in DateUtil becomes DATE_FORMMATE_FAIL before any notice is read.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		//查询系统消息
		List<SysnoticeResponseParamObject> lstNotice = new ArrayList<SysnoticeResponseParamObject>();
		List<NoticeModel> list = SysnoticeDao.querySysnoticeList(appRequestObject);
		// The four dictionary lookups run only when at least one notice came back, so an empty
		// page skips them.
		if(!list.isEmpty()){
			// Notice pictures are looked up under the work image folder.
			String workFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() +
					DictionaryDao.queryByCode("WORK_IMG").getVal();
			// Publisher photos are looked up under the member image folder, not the work folder.
			String memberFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() +
					DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			for(NoticeModel model : list){
				SysnoticeResponseParamObject paramObject = new SysnoticeResponseParamObject();
				// trimToEmpty turns null into "" and strips outer whitespace, so the client never
				// gets null text.
				paramObject.setComment(StringUtils.trimToEmpty(model.getContent()));
				// A blank picture name gives "", and any other gets the folder in front of it, for
				// example workFolder + "n1.png".
				paramObject.setPicUrl(StringUtils.isNotBlank(model.getPicUrl()) ? workFolder + model.getPicUrl() : "");
				paramObject.setPublishDate(model.getPublishdate());
				paramObject.setPublishor(StringUtils.trimToEmpty(model.getPublishor()));
				paramObject.setPublishorName(StringUtils.trimToEmpty(model.getPublishorName()));
				paramObject.setPublishorPhoto(StringUtils.isNotBlank(model.getPublishorPhoto()) ? memberFolder + model.getPublishorPhoto() : "");
				paramObject.setTitle(StringUtils.trimToEmpty(model.getTitle()));
				// The date and the work id are copied as they are, with no null replacement.
				paramObject.setWorkId(model.getWorkid());
				lstNotice.add(paramObject);
			}
		}
		sysnoticeObj.setLstNotice(lstNotice);
		//设置首次查询时间
		if(appRequestObject.getPagination().getPage() >=0){
			sysnoticeObj.setFirstQueryTime(appRequestObject.getPagination().getFirstQueryTime());
		}else{
			sysnoticeObj.setFirstQueryTime("");
		}
		// The total is queried after the list, with the same request object.
		Integer total = SysnoticeDao.countSysnoticeList(appRequestObject);
		sysnoticeObj.setTotal(""+total);
	}

	@Override
	protected boolean isAppRequestValid(SysnoticeRequestObject appRequestObject)
			throws ServiceException {

		// The user id and the param flag are both given to EvlavikStringUtils.isBlank, and the
		// request is refused when it reports blank. The same first-query-time rules as the list
		// apply, and the version, platform and device number must not be empty.
		if (appRequestObject != null
				&& appRequestObject.getParam() != null
				&& appRequestObject.getPagination() != null
				&& appRequestObject.getPagination().getPage() != null
				&& !EvlavikStringUtils.isBlank(appRequestObject.getUserId(),
				appRequestObject.getParam().getFlag())
				&& !(appRequestObject.getPagination().getPage() ==1 && StringUtils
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
	protected Class<? extends SysnoticeRequestObject> getRequestObject() {
		return SysnoticeRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new SysnoticeResponseObject();
	}

}
