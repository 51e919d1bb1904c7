/*
 * Lists painting categories and the works in a category, along with matching total counts, through
 * PaintCategoryMapper and WorkMapper. The two list methods first reset the pagination's page with
 * SysCode.getPager and then run the query, returning an empty list when the mapper gives null. The
 * two count methods pass the request on without touching its pagination and return the mapper's
 * number. Each method opens and closes its own MyBatis session. Every failure, including one
 * raised before the session opens, becomes a ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.paintCategory;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.paintCategory.PaintCategoryMapper;
import com.evlavik.data.work.WorkMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.paintCategory.PaintCategoryModel;
import com.evlavik.model.request.paintCategory.PaintCategoryRequestObject;
import com.evlavik.model.request.paintCategory.PaintCategoryWorkRequestObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 画种
 */
public class PaintCategoryDao {

    /**画种作品列表
     * @return
     * @throws ServiceException
     */
    public static List<PaintCategoryWorkResponseParam> queryPaintCategoryWorkList(PaintCategoryWorkRequestObject t) throws ServiceException {
        List<PaintCategoryWorkResponseParam> workList = null;
        SqlSession session = null;
        try {
            // Before the query runs, the page is set to SysCode.getPager applied to the current
            // page and rows. This step sits inside try, so a null request or pagination causes a
            // NullPointerException that is reported as CONNECT_DB_FAIL rather than as a separate
            // error.
            t.getPagination().setPage(SysCode.getPager(t.getPagination().getPage(), t.getPagination().getRows()));

            session = SqlSessionUtil.getSessionFactory().openSession();
            // Works in a category are read through WorkMapper, not PaintCategoryMapper.
            WorkMapper workMapper = session.getMapper(WorkMapper.class);

            workList = workMapper.queryPaintCategoryWorkList(t);

        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // A null result becomes an empty list, so callers always get a list back.
        if(workList==null)
        {
            workList=new ArrayList<PaintCategoryWorkResponseParam>();
        }
        return workList;
    }

    /**画种列表
     * @return
     * @throws ServiceException
     */
    public static List<PaintCategoryModel> queryPaintCategoryList(PaintCategoryRequestObject t) throws ServiceException {
        List<PaintCategoryModel> workList = null;
        SqlSession session = null;
        try {
            // This makes the same page adjustment as queryPaintCategoryWorkList, and it happens
            // before the session opens, so a failure here never leaves a session to close.
            t.getPagination().setPage(SysCode.getPager(t.getPagination().getPage(), t.getPagination().getRows()));

            session = SqlSessionUtil.getSessionFactory().openSession();
            PaintCategoryMapper paintCategoryMapper = session.getMapper(PaintCategoryMapper.class);
            workList = paintCategoryMapper.queryPaintCategoryList(t);

        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        if(workList==null)
        {
            workList=new ArrayList<PaintCategoryModel>();
        }
        return workList;
    }


    /**画种列表总数
     * @param t
     * @return
     * @throws ServiceException
     */
    public static int countPaintCategoryList(PaintCategoryRequestObject t) throws ServiceException {
        // The initial 0 is never returned on failure, because any exception is thrown as
        // ServiceException; the value returned is whatever the mapper assigned.
        int count = 0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            PaintCategoryMapper paintCategoryMapper = session.getMapper(PaintCategoryMapper.class);
            count = paintCategoryMapper.countPaintCategoryList(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return count;
    }
    /**某画种作品列表总数
     * @param t
     * @return
     * @throws ServiceException
     */
    public static int countPaintCategoryWorkList(PaintCategoryWorkRequestObject t) throws ServiceException {
        int count = 0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper = session.getMapper(WorkMapper.class);
            // The count comes from WorkMapper, the same mapper queryPaintCategoryWorkList uses,
            // but the request's page value is left as the caller set it.
            count = workMapper.countPaintCategoryWorkList(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return count;
    }
}
