/*
 * Reads the version records through the mapper, opening a new session for each call. Any failure
 * is wrapped as CONNECT_DB_FAIL, with the full stack trace as the message.
 */
package com.evlavik.dao.appVersion;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.appVersion.AppVersionMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * App版本
 */
public class AppVersionDao {

    /**
     * 查询版本信息列表
     * @return
     * @throws ServiceException
     */
    public static List<AppVersionModel> selectLatestVersion() throws ServiceException {
        List<AppVersionModel> record;
        SqlSession session = null;
        try {
            // The session is closed in finally, so it is released even when the mapper call
            // throws.
            session = SqlSessionUtil.getSessionFactory().openSession();
            AppVersionMapper mapper = session.getMapper(AppVersionMapper.class);
            // The records are returned exactly as the mapper gives them, with no filtering.
            record = mapper.selectLatestVersion();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }
}
