/*
 * Returns the list of hot word names, and only checks that the request carries a non-blank user
 * ID. doBusiness runs HotWordDao.queryList with an empty HotWordModel as the criteria and copies
 * just each model's name into a response entry, in the order the DAO returns them.
 */
package com.evlavik.action.hotword;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.hotWord.HotWordDao;
import com.evlavik.dao.recommend.RecommendDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.hotWord.HotWordModel;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.hotword.HotwordRequestObject;
import com.evlavik.model.request.workzan.WorkzanRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.hotword.HotWordResponseObject;
import com.evlavik.model.response.hotword.HotWordResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 热词
 *
 */
public class HotwordAction extends BaseAction<HotwordRequestObject>{
	@Override
	protected void doBusiness(HotwordRequestObject request, ResponseBaseObject response) throws ServiceException {
		// Success is preset, so an empty query result still gives a success code with an empty
		// data list.
		HotWordResponseObject responseObject = (HotWordResponseObject)response;
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//查询热词列表
		HotWordModel queryModel = new HotWordModel();
		// A fresh model with no fields set is the query criteria, so nothing from the request
		// narrows the list.
		List<HotWordModel> lstHotWordModels = HotWordDao.queryList(queryModel);
		List<HotWordResponseParam> data = new ArrayList<>();
		// Only the name is carried over; every other model field is left out of the response.
		for (HotWordModel hotWordModel : lstHotWordModels) {
			HotWordResponseParam hotWordResponseParam = new HotWordResponseParam();
			hotWordResponseParam.setName(hotWordModel.getName());
			data.add(hotWordResponseParam);
		}
		responseObject.setData(data);
	}

	private boolean isFlagDate(WorkzanRequestObject request) throws ServiceException {

		Integer flag = RecommendDao.getWorkZanDate(request);
		if(flag == null || flag > 12){
			return true;
		}else{
			return false;
		}
	}
	@Override
	protected boolean isAppRequestValid(HotwordRequestObject request) throws ServiceException {
		// A null request, or a user ID that is null, empty or only whitespace, fails validation.
		// No other field is checked.
		if(request == null || 
				StringUtils.isBlank(request.getUserId())){
			return false;
		}
				
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return HotwordRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new HotWordResponseObject();
	}

}
