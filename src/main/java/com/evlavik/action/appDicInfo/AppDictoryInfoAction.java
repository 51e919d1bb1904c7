/*
 * Returns one stored text chosen by the request's type code. doBusiness maps the code to one of
 * four dictionary keys, reads that entry through DictionaryDao and times the lookup on log. It
 * attaches the text as response data only when it is not blank.
 */
package com.evlavik.action.appDicInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.appDicInfo.AppDicInfoRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appDicInfo.AppDicInfoResponseObject;
import com.evlavik.model.response.appDicInfo.AppDicInfoResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class AppDictoryInfoAction extends BaseAction<AppDicInfoRequestObject> {

  //  requestType：0→SERVICE_FIRE、1→SCORE_STAND、2→ABOUT_US、3→MIANZE_INPRODUCE
  public final static String ABOUT_US  = "ABOUT_US" ;
  public final static String SCORE_STAND = "SCORE_STAND" ;
  public final static String SERVICE_FIRE = "SERVICE_FIRE" ;
  public final static String MIANZE_INPRODUCE = "MIANZE_INPRODUCE" ;
  
  @Override
  protected void doBusiness(AppDicInfoRequestObject req, ResponseBaseObject resp)
      throws ServiceException {
    // The response is marked successful before the lookup, and it stays successful even when no
    // text is found.
    AppDicInfoResponseObject appDicInfoResponseObject = (AppDicInfoResponseObject)resp;
    appDicInfoResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
    appDicInfoResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
    String content = null;
    long beginTime = System.currentTimeMillis();
   // Type codes match as exact strings, so "01" or " 1" fall through every branch and leave
   // content null.
   if(req.getParam().getRequestType().equals("0")) {
     content = DictionaryDao.queryByCode(SERVICE_FIRE).getVal() ;
   } else if(req.getParam().getRequestType().equals("1")) {
     content = DictionaryDao.queryByCode(SCORE_STAND).getVal() ;
   } else if (req.getParam().getRequestType().equals("2")){
     content = DictionaryDao.queryByCode(ABOUT_US).getVal() ; 
   }else if (req.getParam().getRequestType().equals("3")){
     content = DictionaryDao.queryByCode(MIANZE_INPRODUCE).getVal() ; 
   }
    
    // At most one lookup has run, so this time covers a single dictionary query, or none for an
    // unknown code.
    log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
    // A blank or missing text leaves data unset rather than sending an empty content field.
    if(StringUtils.isNotBlank(content)){
      AppDicInfoResponseParam param = new AppDicInfoResponseParam() ;
      param.setContent(content);
      appDicInfoResponseObject.setData(param);
    }
    
  }

  @Override
  protected Class<? extends RequestBaseObject> getRequestObject() {
    return AppDicInfoRequestObject.class ;
  }

  @Override
  protected ResponseBaseObject getResponseObject() {
    return new AppDicInfoResponseObject();
  }

}
