/*
 * Returns one page of paint categories, each with an icon path, name, ID and work count, plus a
 * total and the first-query time. On page 1, doBusiness writes a time from DateUtil.getPlusTime
 * into the request's pagination before querying. That same request then goes to both
 * PaintCategoryDao queries, and its first-query time is echoed in the response. Validation
 * enforces the paging rule: page 1 must arrive without a first-query time, and pages above 1 must
 * bring one. buildResponseParam maps each model to a response entry and prefixes its icon with the
 * configured folder.
 */
package com.evlavik.action.paintCategory;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.paintCategory.PaintCategoryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.paintCategory.PaintCategoryModel;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.paintCategory.PaintCategoryRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryResponseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 @Description: 获取画类列表
 */
public class PaintCategoryAction extends BaseAction<PaintCategoryRequestObject>{

    @Override
    protected void doBusiness(PaintCategoryRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        PaintCategoryResponseObject response = (PaintCategoryResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        Date nowDate = new Date();
        // The stamp is written before the queries, so on page 1 both DAO calls already see it. Any
        // exception from DateUtil is reported as DATE_FORMMATE_FAIL, and its original message is
        // not kept.
        try {
            //首次加载时记录当前查询时间
            if (request.getPagination().getPage() == 1){
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }

        List<PaintCategoryModel> paintCategoryModels = PaintCategoryDao.queryPaintCategoryList(request);
        // The total comes from a separate count query on the same request and is made a string by
        // concatenation, e.g. 42 becomes "42".
        response.setTotal(""+PaintCategoryDao.countPaintCategoryList(request));

        // Whatever the page number, the response echoes the pagination's first-query time, which
        // validation requires the client to send back for pages above 1.
        if(request.getPagination().getPage() == 0){
            response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        }else{
            response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        }

        buildResponseParam(request, response, paintCategoryModels);
    }

    /**
     * The folder prefix, RESOURCE_PATH followed by CATEGORY_IMG, is read once per call rather than
     * once per item. A blank icon becomes an empty string instead of a bare folder path. Name, ID
     * and work count are copied as they are.
     */
    private void buildResponseParam(PaintCategoryRequestObject request, PaintCategoryResponseObject response, List<PaintCategoryModel> paintCategoryModels) throws ServiceException {

        List<PaintCategoryResponseParam> lstWork = new ArrayList<>();
        String workFolder = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).
                append(DictionaryDao.queryByCode("CATEGORY_IMG").getVal()).toString();
        for (PaintCategoryModel workModel : paintCategoryModels) {

            PaintCategoryResponseParam e = new PaintCategoryResponseParam();
            e.setIcon(StringUtils.isNotBlank(workModel.getIcon()) ? workFolder+workModel.getIcon() : "");
            e.setName(workModel.getName());
            e.setPaintCategoryId(workModel.getId());
            e.setWorkNum(workModel.getWorkNum());
            lstWork.add(e);
        }
        response.setLstWork(lstWork);
    }

    @Override
    protected boolean isAppRequestValid(PaintCategoryRequestObject request) throws ServiceException {
        // Page 1 is rejected if it already carries a first-query time, and any page above 1 is
        // rejected without one. Page 0 or lower passes either way. For example, page 2 with a
        // blank time fails, while page 2 with the time from page 1's response passes. Version,
        // platform and device number must also be non-empty.
        if(request == null
                || request.getPagination() == null
                || request.getPagination().getPage() == null
                ||(request.getPagination().getPage() == 1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
                ||(request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
                || StringUtils.isEmpty(request.getVersion())
                || StringUtils.isEmpty(request.getPlatform())
                || StringUtils.isEmpty(request.getAppDeviceNumber())){
            return false;
        }

        return true;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return PaintCategoryRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new PaintCategoryResponseObject();
    }
}
