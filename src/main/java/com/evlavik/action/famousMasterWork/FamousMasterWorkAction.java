/*
 * Returns one page of a famous master's works. doBusiness stamps a first-query time on page 1,
 * fetches the page and the total through WorkDao, increments the master's view count through
 * FamousMasterInfoDao, then prefixes image paths and fills in defaults before placing the list in
 * the response. isAppRequestValid enforces the paging handshake, under which page 1 arrives
 * without a first-query time and later pages carry one; doBusiness depends on this because only
 * page 1 receives a fresh stamp.
 */
package com.evlavik.action.famousMasterWork;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.famousMasterInfo.FamousMasterInfoDao;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.famousMaster.FamousMasterWorkRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkResponseObject;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 名师作品列表
 *
 */
public class FamousMasterWorkAction extends BaseAction<FamousMasterWorkRequestObject> {
    @Override
    protected void doBusiness(FamousMasterWorkRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        FamousMasterWorkResponseObject response = (FamousMasterWorkResponseObject)responseBase;
        //响应成功
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        Date nowDate = new Date();
        try {
            // Only page 1 sets the time, from DateUtil.getPlusTime(now); any exception at this
            // step is reported as DATE_FORMMATE_FAIL instead of passing through unchanged.
            if(request.getPagination().getPage()==1)
            {
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }
        // Both queries run after the stamp, so page 1 uses the new time and later pages use the
        // time the client sent.
        List<FamousMasterWorkObject> lstWork=WorkDao.queryFamousMasterWork(request);//查询名师作品列表
        int num=WorkDao.countFamousMasterWork(request);//获取总数
        response.setTotal(num+"");
        // Runs on every page request that reaches this point, not only page 1.
        FamousMasterInfoDao.updateFamousMasterLookNum(request.getParam().getMemberId());//更新名师的浏览量
        // The image folder is the resource root followed by the work image directory; for example,
        // root "/res/" and directory "work/" turn picUrl "a.jpg" into "/res/work/a.jpg". Blank
        // picUrls are left as they are.
        String workImgFolder= DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+
                DictionaryDao.queryByCode("WORK_IMG").getVal();
        // 添加路径
        for(int i = 0;i < lstWork.size();i++){
            if(StringUtils.isNotBlank(lstWork.get(i).getPicUrl())){
                lstWork.get(i).setPicUrl(StringUtils.isNotBlank(lstWork.get(i).getPicUrl())?workImgFolder+lstWork.get(i).getPicUrl():"");
            }
            // isCollection is parsed as an integer, so any positive value collapses to "1" while
            // zero or a negative value is kept as returned; a null or non-numeric value throws
            // NumberFormatException.
            if(Integer.parseInt(lstWork.get(i).getIsCollection())>0){
                lstWork.get(i).setIsCollection("1");
            }
            // Null view and like counts become "0", so neither field reaches the client as null.
            if(lstWork.get(i).getLookNum()==null){
                lstWork.get(i).setLookNum("0");
            }
            if(lstWork.get(i).getZanNum()==null){
                lstWork.get(i).setZanNum("0");
            }
        }
        response.setLstWork(lstWork);
        // For page 0 or above, the first-query time, whether stamped here or sent by the client,
        // is echoed back for use with later pages; a negative page gets an empty string.
        if(request.getPagination().getPage()>=0){
            response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        } else {
            response.setFirstQueryTime("");
        }

    }

    @Override
    protected boolean isAppRequestValid(FamousMasterWorkRequestObject request) throws ServiceException {
        // For example, page 1 with a firstQueryTime, or page 2 with a blank one, is rejected; page
        // 0 and negative pages have no rule about the time.
        return request != null
                && request.getPagination() != null
                && request.getPagination().getPage() != null
                && request.getParam() != null
                && !(request.getPagination().getPage() == 1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
                && !(request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber())
                ;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return FamousMasterWorkRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new FamousMasterWorkResponseObject();
    }
}
