/*
 * Queries famous-master users through UserMapper in three ways: a paged list, a total with no
 * filter, and a view-count update. getFamousMaster and getFamousMasterCount only read and never
 * commit, while updateFamousMasterLookNum commits its change. Each call uses its own session,
 * closed in finally, and reports any failure as CONNECT_DB_FAIL.
 */
package com.evlavik.dao.famousMasterInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.FamousMasterRequestObject;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 名家信息查询
 */
public class FamousMasterInfoDao {


    /**
     * 获取名家信息
     * @param request
     * @return
     * @throws ServiceException
     */
    public static List<UserModel> getFamousMaster(FamousMasterRequestObject request) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            // The request's page value is overwritten in place with the result SysCode.getPager
            // computes from page and rows, before the query runs. This changes the caller's
            // object, so passing the same request again would feed the already converted value
            // back in. A missing pagination object throws here and is also reported as
            // CONNECT_DB_FAIL.
            request.getPagination().setPage(SysCode.getPager(request.getPagination().getPage(), request.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper = sqlSession.getMapper(UserMapper.class);
            return userMapper.getFamousMaster(request);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
    }


    /**
     * 名家总数量
     * @return
     * @throws ServiceException
     */
    public static int getFamousMasterCount() throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper = sqlSession.getMapper(UserMapper.class);
            // The count takes no request, so it cannot reflect any filter carried by the request
            // passed to getFamousMaster.
            return userMapper.getFamousMasterCount();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
    }

    /**
     * 更新名家浏览量
     * @return
     * @throws ServiceException
     */
    public static Integer updateFamousMasterLookNum(String id) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper = sqlSession.getMapper(UserMapper.class);
            // i is the row count of the update for the given id. An id that matches nothing yields
            // 0 rather than an exception.
            int i = userMapper.updateFamousMasterLookNum(id);
            // Without this commit, the view-count change would be discarded when the session
            // closes in finally.
            sqlSession.commit();
            return i;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
    }
}
