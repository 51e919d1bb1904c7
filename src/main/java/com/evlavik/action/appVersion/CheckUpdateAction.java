/*
 * Tells a client whether a newer build exists for its platform. doBusiness loads the version rows
 * through AppVersionDao and strips any "V" prefix from the client's version. It then uses
 * getMaxVersionByPlat to pick the highest stored version for the request's platform. It fails with
 * GET_LATEST_VERSION_FAIL when no list comes back and with CHECK_UPDATE_NO_PEI_ZHI when the chosen
 * row has no address; otherwise it returns an update flag with that address.
 */
package com.evlavik.action.appVersion;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.appVersion.AppVersionRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appversion.AppVersionObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckUpdateAction extends BaseAction<AppVersionRequestObject> {

  @Override
  protected boolean isAppRequestValid(AppVersionRequestObject appRequest)
      throws ServiceException {
    // No param block is checked here; only version, platform and device number must be non-empty,
    // and doBusiness reads these directly.
    return appRequest != null
        && !StringUtils.isEmpty(appRequest.getVersion())
        && !StringUtils.isEmpty(appRequest.getPlatform())
        && !StringUtils.isEmpty(appRequest.getAppDeviceNumber()) ;
    
  }

  @Override
  protected void doBusiness(AppVersionRequestObject req, ResponseBaseObject resp)
      throws ServiceException {
    AppVersionResponseObject appVersionResponseObject = (AppVersionResponseObject)resp;
    appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
    appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
    long beginTime = System.currentTimeMillis();
    List<AppVersionModel> lstVersionModel = AppVersionDao.selectLatestVersion();
    // Only a null list aborts here; an empty list, or one without rows for this platform, passes
    // on to getMaxVersionByPlat.
    if(lstVersionModel==null){
      throw new ServiceException(AppErrorCode.GET_LATEST_VERSION_FAIL, AppErrorCode.GET_LATEST_VERSION_FAIL.getErrMsg());
    } 
    log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
    String version = req.getVersion();
    // Everything up to and including the first "V" is dropped and the rest is trimmed: "V1.2.0"
    // becomes "1.2.0" and "app V 2.1" becomes "2.1", while a lowercase "v" is kept.
    if(req.getVersion().contains("V")) {
       version = req.getVersion().substring(version.indexOf("V")+1).trim() ;
    }
    
    AppVersionModel maxVersionByPlat = getMaxVersionByPlat(req.getPlatform(), lstVersionModel);
    // The platform's row must carry a download address before any comparison is made.
    if(StringUtils.isBlank(maxVersionByPlat.getAddr())) {
      throw new ServiceException(AppErrorCode.CHECK_UPDATE_NO_PEI_ZHI, AppErrorCode.CHECK_UPDATE_NO_PEI_ZHI.getErrMsg());
    }
    AppVersionObject userInfo = new AppVersionObject();
    // Versions compare part by part as whole numbers, so "1.10" counts as higher than "1.9". A
    // non-numeric part throws NumberFormatException.
    if(compareVersions(maxVersionByPlat.getVersionnum(), version) > 0 ) {
      // Both branches report success and return the stored address; only isNeedUpdate differs,
      // being "1" when the stored version is higher than the client's.
      appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
      appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
      userInfo.setIsNeedUpdate("1");
      userInfo.setUpdateUrl(maxVersionByPlat.getAddr());
    } else {
      appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
      appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
      userInfo.setIsNeedUpdate("0");
      userInfo.setUpdateUrl(maxVersionByPlat.getAddr());
    }
    appVersionResponseObject.setData(userInfo);
  }

  @Override
  protected Class<? extends RequestBaseObject> getRequestObject() {
    return AppVersionRequestObject.class;
  }

  @Override
  protected ResponseBaseObject getResponseObject() {
    return new AppVersionResponseObject();
  }

  /**
   * Among rows whose plat equals the platform (null-safe, so null matches null), keeps the
   * strictly greatest versionnum read as a Double, so a tie keeps the earlier row; e.g. "1.5" and
   * "2.0" give the "2.0" row. A versionnum such as "1.2.3" makes Double.valueOf throw
   * NumberFormatException.
   */
  private AppVersionModel getMaxVersionByPlat(String platform ,List<AppVersionModel> lstVersionModel ) {
    Double maxVersion= 0.00;
    int maxVersionIndex = -1;
    for (int i=0 ;i<lstVersionModel.size() ;i++) {
      if( StringUtils.equals(lstVersionModel.get(i).getPlat(), platform) ){
        Double vesion = Double.valueOf(lstVersionModel.get(i).getVersionnum());
        if(vesion > maxVersion) {
          maxVersion = vesion ;
          maxVersionIndex = i ;
        }
      }
    }
    // When no matching row is above 0.0, a new AppVersionModel is returned instead of null.
    return maxVersionIndex == -1 ? new AppVersionModel() : lstVersionModel.get(maxVersionIndex) ;
  }
  
}
