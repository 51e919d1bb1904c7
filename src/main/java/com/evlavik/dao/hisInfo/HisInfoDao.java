/*
 * Reads a member's browsing summary and the totals of collected and viewed works.
 * getHisInfoByMemberId goes through HisInfoMapper with only the member id. The two counts go
 * through MyWorkMapper with the full request object. All three methods only read: each opens a
 * session, runs one query without committing, closes the session in finally, and turns any failure
 * into a ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.hisInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.hisInfo.HisInfoMapper;
import com.evlavik.data.myWork.MyWorkMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.hisInfo.HisInfoRequestObject;
import com.evlavik.model.request.myWork.MyWorkRequestObject;
import com.evlavik.model.response.hisInfo.HisInfoResponseParam;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 浏览信息查询
 */
public class HisInfoDao {

    /**
     *浏览信息查询
     * @param request
     * @return
     * @throws ServiceException
     */
    public static HisInfoResponseParam getHisInfoByMemberId(HisInfoRequestObject request) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            HisInfoMapper hisInfoMapper = sqlSession.getMapper(HisInfoMapper.class);
            // Only the member id is taken from the request. If getParam() returns null, the
            // resulting NullPointerException is caught and reported as CONNECT_DB_FAIL, the same
            // as a database error.
            return hisInfoMapper.getHisInfoByMemberId(request.getParam().getMemberId());
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }

    }


    /**
     * 获取收藏作品总数
     * @param request
     * @return
     * @throws ServiceException
     */
    public static int countCollectionWorkNum(MyWorkRequestObject request) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MyWorkMapper myWorkMapper = sqlSession.getMapper(MyWorkMapper.class);
            // The whole MyWorkRequestObject goes to the mapper, so the fields it carries decide
            // which collected works are counted.
            return myWorkMapper.countCollectionWorkNum(request);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }

    }

    /**
     * 获取总的见过的作品
     * @param request
     * @return
     * @throws ServiceException
     */
    public static int countLookWorkNum(MyWorkRequestObject request) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MyWorkMapper myWorkMapper = sqlSession.getMapper(MyWorkMapper.class);
            // Uses the same mapper and request shape as countCollectionWorkNum but runs the
            // mapper's countLookWorkNum query for viewed works.
            return myWorkMapper.countLookWorkNum(request);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }

    }
}
