/*
 * Stores and looks up SMS verification records, and checks whether a phone number belongs to a
 * member, all through SysMessageMapper. Every method opens its own MyBatis session and closes it
 * in finally, so no session is shared between calls. Database errors are rethrown as
 * ServiceException with CONNECT_DB_FAIL and the full stack trace. The insert commits explicitly
 * before the session closes. The lookups hand back the mapper's result with no default, so callers
 * must handle null results from queryMessageIsTrue and queryMessage.
 */
package com.evlavik.dao.message;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.sysMessage.SysMessageMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.checkMessage.CheckMessageRequestObject;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * @Description: 短信管理
 */
public class MessageDao {

    /**
     * @Description:  添加SysMessage信息
     */
    public static void insertMessage(SysMessageModel sysMessageModel) throws ServiceException{
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            sysMessageMapper.insertMessage(sysMessageModel);
            // The commit makes the insert persist, because a MyBatis session opened with
            // openSession() does not auto-commit, and closing it uncommitted discards the change.
            session.commit();
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally {
            if (session != null){
                session.close();
            }
        }
    }
    /**
     * @Description:  查询sysMessage信息是否过期
     */
    public static Integer queryMessageIsTrue(CheckMessageRequestObject request) throws ServiceException{
        SqlSession session = null;
        Integer record;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            record = sysMessageMapper.queryMessageIsTrue(request);
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally {
            if (session != null){
                session.close();
            }
        }
        // The return type is Integer rather than int, so a null from the mapper passes through to
        // the caller unchanged.
        return record;
    }
    /**
     * @Description:  查询手机号码是否存在
     */
    public static int getMemberByPhone(String phone) throws ServiceException{
        SqlSession session = null;
        int flag ;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            flag = sysMessageMapper.getMemberByPhone(phone);
            session.commit();
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally {
            if (session != null){
                session.close();
            }
        }
        return flag;
    }
    /**
     * @Description:  查询短信信息
     */
    public static SysMessageModel queryMessage(ForgetPasswordRequestObject requestObject) throws ServiceException{
        // No default is substituted, so if no record matches, the mapper's null is returned as is.
        SysMessageModel sysMessageModel;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            sysMessageModel = sysMessageMapper.queryMessage(requestObject);

        }catch (Exception e){
            // The trace is printed to standard error as well as being wrapped into the
            // ServiceException.
            e.printStackTrace();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally {
            if (session != null){
                session.close();
            }
        }
        return sysMessageModel;
    }

}
