/*
 * Looks up one member's profile by the member ID in the request and returns it with its text
 * fields turned from null to empty strings. isAppRequestValid rejects requests that lack the
 * member ID or the client version, platform or device number. doBusiness presets a success code,
 * fetches the profile through HisInfoDao, and throws a ServiceException when no record comes back.
 * It then turns the photo and background names into full paths by prefixing the configured
 * resource root and member image folder read from DictionaryDao.
 */
package com.evlavik.action.hisInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.hisInfo.HisInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.hisInfo.HisInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.hisInfo.HisInfoResponseObject;
import com.evlavik.model.response.hisInfo.HisInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 @Description: 根据会员ID获取个人信息
 */
public class HisInfoAction extends BaseAction<HisInfoRequestObject>{

    @Override
    protected void doBusiness(HisInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        // The cast works only when the response passed in is a HisInfoResponseObject, the type
        // getResponseObject creates. Success is preset and stays unless a lookup below throws.
        HisInfoResponseObject response = (HisInfoResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //获取个人信息
        HisInfoResponseParam hisInfoResponseParam = HisInfoDao.getHisInfoByMemberId(request);
        // A missing member stops the request with the UPDATE_MEMBER_FAIL_NOT_EXIST code instead of
        // returning empty data.
        if(hisInfoResponseParam == null){
            throw new ServiceException(AppErrorCode.UPDATE_MEMBER_FAIL_NOT_EXIST,AppErrorCode.UPDATE_MEMBER_FAIL_NOT_EXIST.getErrMsg());
        }

        // The prefix is the RESOURCE_PATH dictionary value followed directly by the MEMBER_IMG
        // value, with no separator added, so any slash must already be part of the stored values.
        String memberFolder = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).
                append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();

        // Each null becomes an empty string so the client still gets the field. Non-null values,
        // including empty ones, pass through unchanged.
        hisInfoResponseParam.setUserId(hisInfoResponseParam.getUserId() == null ? "" : hisInfoResponseParam.getUserId());
        hisInfoResponseParam.setNickName(hisInfoResponseParam.getNickName() == null ? "" : hisInfoResponseParam.getNickName());
        hisInfoResponseParam.setProvince(hisInfoResponseParam.getProvince() == null ? "" : hisInfoResponseParam.getProvince());
        hisInfoResponseParam.setProvinceName(hisInfoResponseParam.getProvinceName() == null ? "" : hisInfoResponseParam.getProvinceName());
        hisInfoResponseParam.setHuashiName(hisInfoResponseParam.getHuashiName() == null ? "" : hisInfoResponseParam.getHuashiName());
        hisInfoResponseParam.setSex(hisInfoResponseParam.getSex() == null ? "" : hisInfoResponseParam.getSex());
        hisInfoResponseParam.setDegree(hisInfoResponseParam.getDegree() == null ? "" : hisInfoResponseParam.getDegree());
        hisInfoResponseParam.setDegreeName(hisInfoResponseParam.getDegreeName() == null ? "" : hisInfoResponseParam.getDegreeName());

        // Only non-null image names get the folder prefix, e.g. photo "a.jpg" becomes memberFolder
        // + "a.jpg". A null stays blank instead of becoming a bare folder path, while an empty
        // name is still prefixed.
        hisInfoResponseParam.setPhoto(hisInfoResponseParam.getPhoto() == null ? "" : memberFolder + hisInfoResponseParam.getPhoto());
        hisInfoResponseParam.setBackgroundUrl(hisInfoResponseParam.getBackgroundUrl() == null ? "" : memberFolder + hisInfoResponseParam.getBackgroundUrl());

        response.setDate(hisInfoResponseParam);
    }

    @Override
    protected boolean isAppRequestValid(HisInfoRequestObject request) throws ServiceException {
        // A null request or param, a null member ID, or an empty or null version, platform or
        // device number fails validation.
        if(request == null || request.getParam() == null || request.getParam().getMemberId() == null
                || StringUtils.isEmpty(request.getVersion()) || StringUtils.isEmpty(request.getPlatform())
                || StringUtils.isEmpty(request.getAppDeviceNumber())){
            return false;
        }
        return true;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return HisInfoRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new HisInfoResponseObject();
    }
}
