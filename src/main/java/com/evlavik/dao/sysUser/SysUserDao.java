/*
 * Queries system users through the mapper, using one session per call. Failures become
 * CONNECT_DB_FAIL with the stack trace. The result is never null.
 */
package com.evlavik.dao.sysUser;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.sysUser.SysUserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.sysUser.SysUserModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 系统用户
 */
public class SysUserDao {

    /**
     * 系统用户列表
     * @return
     * @throws ServiceException
     */
    public static List<SysUserModel> queryList(SysUserModel t) throws ServiceException {
        List<SysUserModel> record = null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysUserMapper mapper = session.getMapper(SysUserMapper.class);
            // t goes to the mapper unchanged; the mapping decides which of its fields filter the
            // rows.
            record = mapper.queryList(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // An empty list replaces null, so callers can iterate without checking.
        if (record == null) {
            record = new ArrayList<SysUserModel>();
        }
        return record;
    }
}
