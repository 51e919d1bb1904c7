/*
 * Reports three per-member counts from MyWorkDao, named score, collection and look, as strings in
 * one MyWorkResponseParam. doBusiness presets success, runs the three count queries one after
 * another with the same request, and converts each int to text. Validation requires the member ID
 * plus non-empty version, platform and device number.
 */
package com.evlavik.action.myWork;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.myWork.MyWorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.myWork.MyWorkRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.myWork.MyWorkResponseObject;
import com.evlavik.model.response.myWork.MyWorkResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 @Description: 获取点赞 、收藏、看过数量
 */
public class MyWorkAction extends BaseAction<MyWorkRequestObject>{

    @Override
    protected void doBusiness(MyWorkRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        MyWorkResponseObject response = (MyWorkResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // Each count is a separate DAO call with the whole request. If any of them throws, the
        // method ends before any response data is set.
        int scoreWorkNum = MyWorkDao.countScoreWorkNum(request);
        int collectionWorkNum = MyWorkDao.countCollectionWorkNum(request);
        int lookWorkNum = MyWorkDao.countLookWorkNum(request);

        MyWorkResponseParam date = new MyWorkResponseParam();
        // Each int becomes its decimal text, e.g. 0 becomes "0", so these fields are never null.
        date.setScoreWorkNum(new StringBuilder().append(scoreWorkNum).toString());
        date.setCollectionWorkNum(new StringBuilder().append(collectionWorkNum).toString());
        date.setLookWorkNum(new StringBuilder().append(lookWorkNum).toString());

        response.setDate(date);
    }

    @Override
    protected boolean isAppRequestValid(MyWorkRequestObject request) throws ServiceException {
        // The required fields are the same as for the profile lookup: member ID, version, platform
        // and device number.
        if(request == null || request.getParam() == null || request.getParam().getMemberId() == null
                || StringUtils.isEmpty(request.getVersion()) || StringUtils.isEmpty(request.getPlatform())
                || StringUtils.isEmpty(request.getAppDeviceNumber())){
            return false;
        }
        return true;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return MyWorkRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new MyWorkResponseObject();
    }
}
