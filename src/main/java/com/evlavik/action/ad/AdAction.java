/*
 * Returns the ads configured for one display position. isAppRequestValid requires a non-blank
 * position plus a version, platform and device number. doBusiness marks the response successful,
 * loads the ads for that position through AdDao and times the query on log. buildSuccessResponse
 * then turns each AdModel into an AdResponseParam, building full image addresses from two
 * dictionary entries.
 */
package com.evlavik.action.ad;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.EvlavikStringUtils;
import com.evlavik.dao.ad.AdDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.ad.AdResponseObject;
import com.evlavik.model.response.ad.AdResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AdAction extends BaseAction<AdRequestObject> {
  @Override
  protected Class<? extends RequestBaseObject> getRequestObject() {
    return AdRequestObject.class;
  }

  @Override
  protected ResponseBaseObject getResponseObject() {
    return new AdResponseObject();
  }

  @Override
  protected void doBusiness(AdRequestObject req, ResponseBaseObject resp)
      throws ServiceException {
    AdResponseObject adResponseObject = ((AdResponseObject) resp);
    // Success is written before the query and nothing later in this class resets it, so a failure
    // can only surface as a thrown ServiceException.
    adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
    adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
    
    long beginTime = System.currentTimeMillis();
    String adPosion = req.getParam().getPosition();
    List<AdModel> queryLstAdModelsByPosion = AdDao.queryLstAdModelsByPosion(adPosion);
    // The recorded time covers only the ad query, not the dictionary lookups done while building
    // the response.
    log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
    buildSuccessResponse(adResponseObject ,queryLstAdModelsByPosion);
    
  }
  
  private void buildSuccessResponse(AdResponseObject adResponseObject ,List<AdModel> queryLstAdModelsByPosion) throws ServiceException {
    List<AdResponseParam> lstAdResponseParams = new ArrayList<AdResponseParam>();
    // The image prefix is the RESOURCE_PATH value followed by the AD_IMG value, read once per
    // request; e.g. "/res/" and "ad/" with an ad address "a.png" give "/res/ad/a.png".
    String path = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()))
                    .append(DictionaryDao.queryByCode("AD_IMG").getVal()).toString();
    for (AdModel adModel : queryLstAdModelsByPosion) {
      AdResponseParam adResponseParam = new AdResponseParam();
      // An ad with no address gets "" rather than the bare prefix, a null info becomes "", and a
      // null or empty link flag defaults to "0".
      adResponseParam.setAddr(StringUtils.isEmpty(adModel.getAddr()) ? "" : new StringBuilder(path).append(adModel.getAddr()).toString());
      adResponseParam.setInfo(StringUtils.trimToEmpty(adModel.getInfo()));
      adResponseParam.setIsLink(StringUtils.defaultIfEmpty(adModel.getIslink(), "0"));
      lstAdResponseParams.add(adResponseParam);
    }
    // An empty query result leaves this an empty, non-null list.
    adResponseObject.setAd(lstAdResponseParams);
  }

  @Override
  protected boolean isAppRequestValid(AdRequestObject appRequest)
      throws ServiceException {
    // Position must be non-blank, but version, platform and device number are only checked for
    // being non-empty, so a value made of spaces passes.
    return appRequest != null && appRequest.getParam() != null
        && appRequest.getParam() != null && !EvlavikStringUtils.isBlank(appRequest.getParam().getPosition())
            && !StringUtils.isEmpty(appRequest.getVersion())
            && !StringUtils.isEmpty(appRequest.getPlatform())
            && !StringUtils.isEmpty(appRequest.getAppDeviceNumber()) ;
  }

}
