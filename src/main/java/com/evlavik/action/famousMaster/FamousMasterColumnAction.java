/*
 * Serves a paged list of famous-master columns: doBusiness marks the response successful, fetches
 * one page through FamousMasterDao while timing that query for the log, then sets the response's
 * first-query time from the results and its total from the DAO count. isAppRequestValid only
 * requires a request carrying pagination, and the remaining overrides name the request class and
 * supply a fresh response to fill.
 */
package com.evlavik.action.famousMaster;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.FamousMasterRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.register.FamousMasterResponseObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 名师栏目列表
 */
public class FamousMasterColumnAction  extends BaseAction<FamousMasterRequestObject>{

    @Override
    protected void doBusiness(FamousMasterRequestObject request, ResponseBaseObject responseBase)
            throws ServiceException {
        // The cast matches the type that getResponseObject below creates.
        FamousMasterResponseObject response = (FamousMasterResponseObject)responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        final long beginTime = System.currentTimeMillis();
        // The DAO replaces the pagination's page with SysCode.getPager's result before querying,
        // so every later getPage call here sees that rewritten value, not the one the client sent.
        List<FamousMasterResponseParamObject> list=FamousMasterDao.FindFamousMasterList(request.getPagination());
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
        if(!list.isEmpty()){
            String webPath = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+
                    DictionaryDao.queryByCode("CATEGORY_IMG").getVal();

            for (FamousMasterResponseParamObject object : list) {
            }
            // Page is compared as text: when it is 0, the first row's createDate becomes the first
            // query time; otherwise the page value itself is echoed back. With an empty list
            // neither is set.
            if(StringUtils.equals(String.valueOf(request.getPagination().getPage()), "0")){
                response.setFirstQueryTime(list.get(0).getCreateDate());
            } else {
                response.setFirstQueryTime(String.valueOf(request.getPagination().getPage()));
            }
        }
        // Total is set even when the list is empty, from a count run on the same rewritten
        // pagination object.
        response.setTotal(""+FamousMasterDao.countFamousMasterColumnList(request.getPagination()));
    }

    @Override
    protected boolean isAppRequestValid(FamousMasterRequestObject request) throws ServiceException {
        return request!=null
                && request.getPagination()!=null
                ;
    }

    @Override
    protected Class<? extends FamousMasterRequestObject> getRequestObject() {
        return FamousMasterRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return  new FamousMasterResponseObject();
    }

}
