/*
 * Reads, through RecommendColumnWorkMapper, the works listed under a recommended column that match
 * the given model, using one MyBatis session that is opened and closed within the call.
 */
package com.evlavik.dao.recommend;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.recommendColumnWork.RecommendColumnWorkMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.recommend.RecommendColumnWorkModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class RecommendColumnWorkDao {

    /**
     * 查询推荐的栏目下所有作品
     * @param request
     * @return
     * @throws ServiceException
     */
    public static List<RecommendColumnWorkModel> findRecommendWork(RecommendColumnWorkModel request)throws ServiceException {

        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendColumnWorkMapper  mapper = sqlSession.getMapper(RecommendColumnWorkMapper.class);
            List<RecommendColumnWorkModel> list = mapper.findRecommendWork(request);
            // A null result from the mapper becomes an empty list, so callers can iterate it
            // without a null check.
            if(list == null){
                list = new ArrayList<>();
            }
            return list;
        }catch (Exception e) {
            // Every failure, not only a connection fault, is reported as CONNECT_DB_FAIL, with the
            // full stack trace as the message text.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }
}
