/*
 * Records a zan by one user on one work. doBusiness first asks isFlagDate whether the RecommendDao
 * date check allows it. It then loads the work's details by id, inserts the zan record, and
 * finally updates the work's zan number through WorkDao. Each failed step throws a
 * ServiceException carrying its own AppErrorCode and stops the later steps. isAppRequestValid,
 * getRequestObject and getResponseObject give the base action its validity check, the request type
 * and a fresh response.
 */
package com.evlavik.action.workzan;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.recommend.RecommendDao;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.workinfo.WorkInfoRequestParamObject;
import com.evlavik.model.request.workzan.WorkzanRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.workinfo.WorkInfoResponseParamObject;
import com.evlavik.model.work.WorkModel;

import org.apache.commons.lang.StringUtils;

public class WorkZanAction  extends BaseAction<WorkzanRequestObject>{

	@Override
	protected void doBusiness(WorkzanRequestObject request,ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Only the success path reaches the timing log at the end, so a step that throws records
		// no time.
		long beginTime = System.currentTimeMillis();
		int num = 0;
		//作品是否可以点赞验证
		if(!isFlagDate(request)){
			throw new ServiceException(AppErrorCode.WORK_ZAN_ERROR, AppErrorCode.WORK_ZAN_ERROR.getErrMsg());
		}
		WorkModel workModel = new WorkModel();
		workModel.setId(request.getParam().getWorkId());
		WorkInfoRequestParamObject param = new WorkInfoRequestParamObject();
		param.setWorkId(workModel.getId());
		WorkInfoResponseParamObject work = RecommendDao.getWorkDetailInfo(param);
		// A missing work comes back as an empty object, so it is told by its empty id.
		if(work.getWorkId() == null){
			throw new ServiceException(AppErrorCode.WORK_ZAN_FAILED, AppErrorCode.WORK_ZAN_FAILED.getErrMsg());
		}
		// Zero inserted rows fails with the same code as a missing work.
		num = RecommendDao.insertWorkZan(request);
		if(num == 0){
			throw new ServiceException(AppErrorCode.WORK_ZAN_FAILED, AppErrorCode.WORK_ZAN_FAILED.getErrMsg());
		}
		// When the stored number is null or "0", updateZan runs on the work first; updateZanNum
		// below then runs in every case.
		if(work.getZanNum()==null || "0".equals(work.getZanNum())){
			work.setZanNum("0");
			WorkDao.updateZan(workModel);
		}
		//更改作品点赞的数目
		int updateNum = WorkDao.updateZanNum(workModel);
		if(updateNum == 0){
			throw new ServiceException(AppErrorCode.WORK_ZAN_UPDATE_WORK_ZAN_NUM_FAILED, AppErrorCode.WORK_ZAN_UPDATE_WORK_ZAN_NUM_FAILED.getErrMsg());
		}
		log.setDbTimeUsed(String.valueOf((System.currentTimeMillis() - beginTime)));
	}
	
	//是否允许点赞：无点赞记录或返回值大于12
	private boolean isFlagDate(WorkzanRequestObject request) throws ServiceException{
		Integer flag = RecommendDao.getWorkZanDate(request);
		// Boundary example: a returned 13 allows the zan, while 12 or any lower value rejects it.
		if(flag == null || flag > 12){
			return true;
		}else{
			return false;
		}
	} 

	@Override
	protected boolean isAppRequestValid(WorkzanRequestObject request)throws ServiceException {
		// A param and a non-blank userId are required here. The work id is read later from
		// request.getParam().
		return (request != null && request.getParam() != null && !StringUtils.isBlank(request.getUserId()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WorkzanRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
