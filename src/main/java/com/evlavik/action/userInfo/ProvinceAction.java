/*
 * Returns the province list. doBusiness reads all provinces through ProvinceDao, times the query
 * for the log and maps each row to a name and id pair in the response. The request needs only
 * version, platform and device number.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ProvinceModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.register.ProvinceResponseObject;
import com.evlavik.model.response.register.ProvinceResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 省份列表
 * 
 * <p>
 * Title: ProvinceAction.java
 * <p>
 * Description: ProvinceAction.java
 * 
 */
public class ProvinceAction extends BaseAction<ProvinceRequestObject> {

	@Override
	protected void doBusiness(ProvinceRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// The cast relies on getResponseObject creating a ProvinceResponseObject.
		ProvinceResponseObject loginResponseObject = (ProvinceResponseObject) response;
		
		//默认的返回结果
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		//1.数据库查询
		long beginTime = System.currentTimeMillis();
		List<ProvinceModel> lstProvinceModels = ProvinceDao.queryProvinceLst();
		// Records the province query time in milliseconds.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//构建返回结果
		buildResponseParam(loginResponseObject, lstProvinceModels);
		
	}

	/*
	 * 构建返回结果数据
	 */
	private void buildResponseParam(
			ProvinceResponseObject loginResponseObject,
			List<ProvinceModel> lstProvinceModels) {
		// 构建返回数据
		List<ProvinceModel> provinceModels = (lstProvinceModels == null) ? 
				new ArrayList<ProvinceModel>() : lstProvinceModels;
		// A null query result has been replaced by an empty list above, so the response always
		// gets a list, possibly empty.
		List<ProvinceResponseParam> lstProvince = new ArrayList<ProvinceResponseParam>();
		for (ProvinceModel provinceModel : provinceModels) {
			ProvinceResponseParam province = new ProvinceResponseParam();
			province.setName(provinceModel.getName());
			// Each row's id is sent as provinceId, and rows keep the query's order.
			province.setProvinceId(provinceModel.getId());
			lstProvince.add(province);
		}
		loginResponseObject.setLstProvince(lstProvince);
	}

	/* 
	 * 检验请求参数是否有效
	 * 1.检验存在
	 * 2.检验通过
	 */
	@Override
	protected boolean isAppRequestValid(ProvinceRequestObject request) throws ServiceException {
		// Unlike the login actions, no param block is required here.
		boolean valid = true;
		if(request == null || 
				StringUtils.isEmpty(request.getVersion()) ||
				StringUtils.isEmpty(request.getPlatform()) ||
				StringUtils.isEmpty(request.getAppDeviceNumber())) {
			valid = false;
		}
		return valid;
	}


	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProvinceRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A new response is made per call, and doBusiness casts it back to this type.
		return new ProvinceResponseObject();
	}

}
