/*
 * Loads the work categories that match the given WorkCategoryModel through WorkCategoryMapper,
 * using one MyBatis session per call that is closed in finally.
 */
package com.evlavik.dao.score;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.score.WorkCategoryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.score.WorkCategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class WorkCategoryDao {

    /**
     * 查询分类列表
     * @param request
     * @return
     * @throws ServiceException
     */
    public static List<WorkCategoryModel> queryList(WorkCategoryModel request)throws ServiceException {

        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkCategoryMapper  adMapper = sqlSession.getMapper(WorkCategoryMapper.class);
            List<WorkCategoryModel> list = adMapper.queryList(request);
            // An absent result is returned as an empty list rather than null.
            if(list == null){
                list = new ArrayList<>();
            }
            return list;
        }catch (Exception e) {
            // Any exception is rethrown as CONNECT_DB_FAIL carrying the full stack trace text,
            // whatever its actual cause.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }
}
