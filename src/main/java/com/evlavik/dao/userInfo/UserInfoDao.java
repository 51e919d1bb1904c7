/*
 * Static wrappers around UserMapper for user accounts, logins and member degree lists. Each method
 * opens its own MyBatis session, gets the mapper, runs one mapper call and closes the session in
 * finally, so calls share no state. Insert and update methods commit on success and roll back on
 * failure, and so does selectMemberById. Every failure is rethrown as a ServiceException with
 * CONNECT_DB_FAIL and the stack trace as text.
 */
package com.evlavik.dao.userInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.memberdegree.MemberdegreeRequestObject;
import com.evlavik.model.response.memberdegree.MemberdegreeResponseParamObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class UserInfoDao {

    /** 根据用户名（或账号）获取账号信息 */
    public static List<UserModel> findUserInfoByLoginName(String loginName) throws ServiceException {
        // Declared outside the try so that catch and finally can see it; it stays null if opening
        // the session fails, and the null checks below guard that case.
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);

            // The mapper's list is passed back unchanged, with no null-to-empty substitution as in
            // getMemberdegreeList, and the return type allows more than one row per login name.
            return userMapper.selectUserByUserName(loginName);
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static int updateUserLoginTimesByUserId(String userId) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);

            // flag is the row count reported by the update; a zero means no row matched userId and
            // is returned, not treated as an error.
            int flag = userMapper.updateUserLoginTimesByUserId(userId);
            // A session from openSession() does not autocommit, so without this commit the change
            // is discarded when the session closes.
            sqlSession.commit();
            return flag;
        }  catch (Exception e) {
            if (sqlSession !=null){
                // Rollback runs only when a session exists; if openSession itself threw, there is
                // nothing to undo.
                sqlSession.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static int insertUser(UserModel userModel) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);
            // flag is the count of inserted rows, committed below before it is returned.
            int flag= userMapper.insertUser(userModel);
            sqlSession.commit();
            return flag;
        }  catch (Exception e) {
            if (sqlSession !=null){
                sqlSession.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static UserModel findUserInfoByUser(UserModel queryConditionModel) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);
            // In MyBatis a single-object select yields null when no row matches and throws when
            // several match; null passes straight to the caller, and the exception ends up as
            // CONNECT_DB_FAIL.
            return userMapper.findUserInfoByUser(queryConditionModel);
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static List<MemberdegreeResponseParamObject> getMemberdegreeList(MemberdegreeRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);

            List<MemberdegreeResponseParamObject> lst=userMapper.getMemberdegreeList(request);

            // Null is replaced by an empty list, so callers can iterate without a check.
            if(lst==null){
                lst=new ArrayList<MemberdegreeResponseParamObject>();
            }
            return lst;
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static int updateUser(UserModel queryConditionModel) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);
            // flag holds the number of updated rows; zero is returned as is, not raised.
            int flag= userMapper.updateUser(queryConditionModel);
            sqlSession.commit();
            return flag;
        }  catch (Exception e) {
            if (sqlSession !=null){
                sqlSession.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static int updatePwdByLoginName(UserModel queryConditionModel) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);
            // Same commit-or-rollback sequence as updateUser; the returned count lets a caller
            // tell whether any row was changed.
            int flag= userMapper.updatePwdByLoginName(queryConditionModel);
            sqlSession.commit();
            return flag;
        }  catch (Exception e) {
            if (sqlSession !=null){
                sqlSession.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    /**
     * Looks up by the phone argument through selectMemberByPhone and returns its single String
     * result, null included.
     */
    public static String selectMemberById(String phone) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            UserMapper userMapper =sqlSession.getMapper(UserMapper.class);
            String flag= userMapper.selectMemberByPhone(phone);
            // Like the write methods, this path commits before returning and rolls back on
            // failure.
            sqlSession.commit();
            return flag;
        }  catch (Exception e) {
            if (sqlSession !=null){
                sqlSession.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }



}
