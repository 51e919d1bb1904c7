/*
 * Returns the full list of member degree levels fetched through UserInfoDao. doBusiness presets
 * success and records the query time in the inherited log. Any exception from the query is
 * rethrown as SERVICE_DB_EXCEPTION with the original message. Validation only rejects a null
 * request.
 */
package com.evlavik.action.memberdegree;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.memberdegree.MemberdegreeRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberdegree.MemberdegreeResponseObject;
import com.evlavik.model.response.memberdegree.MemberdegreeResponseParamObject;

import java.util.List;

/**
 * 查询会员等级列表
 *
 */
public class MemberdegreeAction extends BaseAction<MemberdegreeRequestObject>{


	@Override
	protected void doBusiness(MemberdegreeRequestObject request, ResponseBaseObject responseBase) throws ServiceException {		
		MemberdegreeResponseObject response = (MemberdegreeResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Catching Exception turns any failure in this block, including one while setting the
		// list, into the database error code.
		try {
			long beginTime = System.currentTimeMillis();
			List<MemberdegreeResponseParamObject> list=UserInfoDao.getMemberdegreeList(request);
			// This records only the query's elapsed milliseconds, e.g. a start of 1000 and an end
			// of 1045 records "45".
			log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
			response.setMemberDegree(list);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.SERVICE_DB_EXCEPTION, e.getMessage());
		}
	}

	@Override
	protected boolean isAppRequestValid(MemberdegreeRequestObject request) throws ServiceException {		
		 if(request==null){
               return false;
		 }
		return true;
	}

	@Override
	protected Class<? extends MemberdegreeRequestObject> getRequestObject() {
		return MemberdegreeRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new MemberdegreeResponseObject();
	}
}
