/*
 * Reads the full province/municipality list through ProvinceMapper in a session opened and closed
 * within the one call, and rethrows any failure as a ServiceException carrying CONNECT_DB_FAIL and
 * the full stack trace as text.
 */
package com.evlavik.dao.userInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.userInfo.ProvinceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ProvinceModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 省/直辖市 数据访问层
 */
public class ProvinceDao {

    /** 查询所有省/直辖市列表 */
    public static List<ProvinceModel> queryProvinceLst() throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ProvinceMapper userMapper =sqlSession.getMapper(ProvinceMapper.class);

            return userMapper.queryProvinceLst();
        }  catch (Exception e) {
            // Every exception maps to this same code, including a failure to open the session; no
            // rollback is needed because nothing is written.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }
}
