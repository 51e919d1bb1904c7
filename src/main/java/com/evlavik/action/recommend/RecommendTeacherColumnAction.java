/*
 * Builds the teacher column screen data: the column name from the dictionary, the recommended
 * works loaded with isteachework "0", and a flag for whether the requesting user has notices. Each
 * work's picture path is prefixed in place with the resource folder plus the work image folder,
 * and buildWorkToResponse then copies only those picture URLs into the response. The notice flag
 * is "1" when any notice of type TYPE_LOOK_NOTICE exists for the user's id, otherwise "0".
 * getResponseObject supplies the RecommendTeacherColumnResponseObject that doBusiness casts, and
 * isAppRequestValid requires the version, platform and device number.
 */
package com.evlavik.action.recommend;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.recommend.RecommendColumnWorkDao;
import com.evlavik.dao.sysnotice.SysnoticeDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.notice.MemberWorkRelModel;
import com.evlavik.model.notice.NoticeModel;
import com.evlavik.model.recommend.RecommendColumnWorkModel;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.recommend.RecommendTeacherColumnRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParam;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecommendTeacherColumnAction extends BaseAction<RecommendTeacherColumnRequestObject> {

	/**
	 * Passed as the MemberWorkRelModel type when asking SysnoticeDao for the user's notices.
	 */
	private String TYPE_LOOK_NOTICE = "4";//查看通告
	@Override
	protected void doBusiness(RecommendTeacherColumnRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds only because getResponseObject returns this type; any other response
		// class would throw ClassCastException here.
		RecommendTeacherColumnResponseObject response = (RecommendTeacherColumnResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Start time for the elapsed milliseconds logged at the end, so the figure covers every
		// dictionary and DAO call below.
		long begintime =System.currentTimeMillis();
		RecommendTeacherColumnResponseParam responseParam = new RecommendTeacherColumnResponseParam();
		//名师栏目名称
		responseParam.setName(DictionaryDao.queryByCode("RECOMMEND_TEACHER_COLUMN").getVal());
		
		//获取名师作品内容
		RecommendColumnWorkModel recommendColumnWork = new RecommendColumnWorkModel();
		// Only isteachework is set on the query model, so the other fields stay at their defaults
		// when passed to findRecommendWork.
		recommendColumnWork.setIsteachework("0");
		List<RecommendColumnWorkModel> lstColumnWorks = RecommendColumnWorkDao.findRecommendWork(recommendColumnWork);
		//每一条数据添加作品图片的全路径
		String workImgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("WORK_IMG").getVal();
		// Rewrites the DAO models in place so buildWorkToResponse sees full URLs; for example
		// folder "/res/img/" and path "a.jpg" give "/res/img/a.jpg", while a blank path becomes ""
		// rather than the bare folder.
		for (RecommendColumnWorkModel cwm : lstColumnWorks) {
			String picUrl = cwm.getPicUrl();
			cwm.setPicUrl(StringUtils.isBlank(picUrl)?"":workImgFolder+picUrl);
		}
		//设值到页面
		buildWorkToResponse(responseParam,lstColumnWorks);
		//获取是否有通告的标识
		MemberWorkRelModel memberWorkRelModel = new MemberWorkRelModel();
		memberWorkRelModel.setType(TYPE_LOOK_NOTICE);
		// Scopes the notice check to the requesting user's id.
		memberWorkRelModel.setMemberid(request.getUserId());
		List<NoticeModel> lstNoticeModels = SysnoticeDao.queryNoticeByType(memberWorkRelModel);
		// Both a null list and an empty list count as having no notices.
		if (lstNoticeModels !=null && lstNoticeModels.size() > 0) {
			//有
			responseParam.setHasNotice("1");
		}else {
			//无
			responseParam.setHasNotice("0");
		}
		
		response.setRecommendTeacherColumn(responseParam);
		
		
		// Stored as a string of milliseconds on the log object after the response param has been
		// attached.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-begintime));
	}


	/**
	 * 名师作品信息写入页面参数中
	 * @param responseParam
	 * @param lstColumnWorks
	 */
	private void buildWorkToResponse(RecommendTeacherColumnResponseParam responseParam ,List<RecommendColumnWorkModel> lstColumnWorks) {
		// Only picUrl is carried over; trimToEmpty turns null into "" and strips whitespace, and
		// an empty input list yields an empty work list, not null.
		List<RecommendTeacherColumnResponseParamWork> lstWorks = new ArrayList<RecommendTeacherColumnResponseParamWork>();
		for (RecommendColumnWorkModel recommendColumnWorkModel : lstColumnWorks) {
			RecommendTeacherColumnResponseParamWork work = new RecommendTeacherColumnResponseParamWork();
			work.setPicUrl(StringUtils.trimToEmpty(recommendColumnWorkModel.getPicUrl()));
			lstWorks.add(work);
		}
		responseParam.setWork(lstWorks);
	}


	@Override
	protected boolean isAppRequestValid(	RecommendTeacherColumnRequestObject request) throws ServiceException {
		// isEmpty treats null and "" as missing but accepts whitespace-only values.
		return request != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}


	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RecommendTeacherColumnRequestObject.class;
	}


	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RecommendTeacherColumnResponseObject();
	}

}
