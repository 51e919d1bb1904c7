/*
 * Reads the hot works list through HotworkMapper, passing the HotwordRequestObject straight to the
 * mapper as its parameter. Each call opens one MyBatis session, runs the query, and closes the
 * session in finally whether or not the query succeeded. Errors are rethrown as a ServiceException
 * with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.hotwork;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.hotwork.HotworkMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.hotword.HotwordRequestObject;
import com.evlavik.model.response.hotword.HotworkResponseParamObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 热搜
 */
public class HotWorkDao {

    /**热搜作品列表
     * @return
     * @throws ServiceException
     */
    public static List<HotworkResponseParamObject> getHotworkList(HotwordRequestObject t) throws ServiceException {
        List<HotworkResponseParamObject> record = null;
        SqlSession session = null;
        try {
            // No commit is issued in this method, unlike MessageDao.insertMessage.
            session = SqlSessionUtil.getSessionFactory().openSession();
            HotworkMapper recommendColumnWorkMapper = session.getMapper(HotworkMapper.class);
            record = recommendColumnWorkMapper.getHotworkList(t);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // If the mapper gives null, an empty list is returned instead, so callers always receive a
        // list.
        if(record==null)
        {
            record=new ArrayList<HotworkResponseParamObject>();
        }
        return record;
    }
}
