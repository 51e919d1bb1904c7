/*
 * Reads the hot search word list through HotWordMapper, using the caller's HotWordModel as the
 * query filter. Each call opens its own MyBatis session and closes it in the finally block. Any
 * failure is turned into a ServiceException with CONNECT_DB_FAIL that carries the full stack
 * trace.
 */
package com.evlavik.dao.hotWord;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.hotWord.HotWordMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.hotWord.HotWordModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 热搜
 */
public class HotWordDao {

    /**热搜词列表
     * @return
     * @throws ServiceException
     */
    public static List<HotWordModel> queryList(HotWordModel t) throws ServiceException {
        List<HotWordModel> record = null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            HotWordMapper pmapper = session.getMapper(HotWordMapper.class);
            record = pmapper.queryList(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // A null mapper result becomes an empty list, so callers can iterate without checking for
        // null.
        if(record==null)
        {
            record=new ArrayList<HotWordModel>();
        }
        return record;
    }
}
