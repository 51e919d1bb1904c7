/*
 * Returns one page of works in a paint category, plus the total count and the first-query time. In
 * each work, image paths are completed, the collection flag is clamped, and null IDs and counters
 * are blanked. Validation applies the same paging rule as the category list and also requires a
 * category ID and a user ID. doBusiness stamps page 1 with a time from DateUtil.getPlusTime before
 * the list and count queries run with the same request. The DAO returns response entries directly,
 * and the loop rewrites them in place.
 */
package com.evlavik.action.paintCategory;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EvlavikStringUtils;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.paintCategory.PaintCategoryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.paintCategory.PaintCategoryWorkRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseParam;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 @Description: 画类下面的作品列表
 */
public class PaintCategoryWorkAction extends BaseAction<PaintCategoryWorkRequestObject>{

    @Override
    protected void doBusiness(PaintCategoryWorkRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        PaintCategoryWorkResponseObject response = (PaintCategoryWorkResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        Date nowDate = new Date();
        // On page 1 the stamp is set before the queries, so both DAO calls see it. Any exception
        // from DateUtil becomes DATE_FORMMATE_FAIL.
        try {
            //首次加载时记录当前查询时间
            if (request.getPagination().getPage() == 1){
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }


        List<PaintCategoryWorkResponseParam> lstWork = PaintCategoryDao.queryPaintCategoryWorkList(request);
        // The total comes from its own count query, not from the size of this page, so it can be
        // larger than the number of entries returned.
        int num = PaintCategoryDao.countPaintCategoryWorkList(request);

        // 作品总数量
        response.setTotal(new StringBuilder().append(num).toString());

        // Two prefixes are built once per request: RESOURCE_PATH plus WORK_IMG for work pictures,
        // and RESOURCE_PATH plus MEMBER_IMG for publisher photos. Each is joined with no
        // separator.
        String folderString = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).
                append(DictionaryDao.queryByCode("WORK_IMG").getVal()).toString();

        String memFolderString = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).
                append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();

        for (int i = 0; i < lstWork.size(); i++) {
            // A blank picture or photo name becomes an empty string. Otherwise the matching folder
            // is prepended, e.g. picture "w1.png" becomes folderString + "w1.png".
            lstWork.get(i).setPicUrl(StringUtils.isNotBlank(lstWork.get(i).getPicUrl()) ?
                    folderString+lstWork.get(i).getPicUrl() : "");
            lstWork.get(i).setPublishorPhoto(StringUtils.isNotBlank(lstWork.get(i).getPublishorPhoto()) ?
                    memFolderString+lstWork.get(i).getPublishorPhoto() : "");

            // A collection value that passes StringUtils.isNumeric and is above 1 is clamped to
            // "1", e.g. "3" becomes "1". The values "0" and "1", and any value isNumeric rejects
            // such as null, stay unchanged.
            if(StringUtils.isNumeric(lstWork.get(i).getIsCollection()) && Integer.valueOf(lstWork.get(i).getIsCollection()) > 1 ){
                lstWork.get(i).setIsCollection("1");
            }
            if(lstWork.get(i).getPublishDate() != null ){
                lstWork.get(i).setPublishDate(lstWork.get(i).getPublishDate().toString());
            }

            // A null work ID, look count or comment count becomes an empty string so each entry
            // carries the field. Other null fields stay as they are.
            if (lstWork.get(i).getWorkId() == null){
                lstWork.get(i).setWorkId("");
            }
            if (lstWork.get(i).getLookNum() == null){
                lstWork.get(i).setLookNum("");
            }
            if (lstWork.get(i).getCommentNum() == null){
                lstWork.get(i).setCommentNum("");
            }
        }
        response.setLstWork(lstWork);

        // Page 0 and above echo the pagination's first-query time. Only a negative page gets an
        // empty string.
        if(request.getPagination().getPage() >= 0 ){
            response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        }else{
            response.setFirstQueryTime("");
        }
    }

    @Override
    protected boolean isAppRequestValid(PaintCategoryWorkRequestObject request) throws ServiceException {

        // The paging rule is the same as for the category list: no first-query time on page 1, and
        // one required above page 1. The request also needs a param whose category ID
        // EvlavikStringUtils.isBlank does not flag, plus a non-empty user ID, version, platform
        // and device number.
        if(request == null
                || request.getPagination() == null
                || request.getPagination().getPage() == null
                || request.getParam() == null || EvlavikStringUtils.isBlank(request.getParam().getPaintCategoryCategoryId())
                ||(request.getPagination().getPage() == 1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
                ||(request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
                || StringUtils.isEmpty(request.getVersion())
                || StringUtils.isEmpty(request.getPlatform())
                || StringUtils.isEmpty(request.getAppDeviceNumber())
                || StringUtils.isEmpty(request.getUserId())){
            return false;
        }
        return true;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return PaintCategoryWorkRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new PaintCategoryWorkResponseObject();
    }
}
