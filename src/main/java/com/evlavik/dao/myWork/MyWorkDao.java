/*
 * Counts a member's scored, collected and viewed works through MyWorkMapper, each count taking the
 * same MyWorkRequestObject as its filter. All three methods follow one pattern: open a MyBatis
 * session, return the mapper's count from inside try, and close the session in finally. Failures
 * become a ServiceException with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.myWork;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.myWork.MyWorkMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.myWork.MyWorkRequestObject;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 详情信息
 */
public class MyWorkDao {

    /**我的评分作品数
     * @return
     * @throws ServiceException
     */
    public static int countScoreWorkNum(MyWorkRequestObject t) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            MyWorkMapper pmapper = session.getMapper(MyWorkMapper.class);
            // The count is read before finally runs, so closing the session afterwards does not
            // affect the returned value.
            return pmapper.countScoreWorkNum(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
    /**我的收藏作品数
     * @return
     * @throws ServiceException
     */
    public static int countCollectionWorkNum(MyWorkRequestObject t) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            MyWorkMapper pmapper = session.getMapper(MyWorkMapper.class);
            return pmapper.countCollectionWorkNum(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
    /**我的浏览数
     * @return
     * @throws ServiceException
     */
    public static int countLookWorkNum(MyWorkRequestObject t) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            MyWorkMapper pmapper = session.getMapper(MyWorkMapper.class);
            // As with the other two counts, any exception here, including one raised by the mapper
            // itself, is reported as CONNECT_DB_FAIL.
            return pmapper.countLookWorkNum(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
}
