/*
 * Loads one dictionary entry by code through a short-lived MyBatis session and treats a missing
 * entry as an error, so callers never receive null.
 */
package com.evlavik.dao.common;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * @describe:字典配置 dao
 */
public class DictionaryDao {


    /**
     * @describe 根据编码获取数据字典
     */
    public static  DictionaryModel queryByCode(String code) throws ServiceException {
        SqlSession sqlSession = null;
        DictionaryModel model;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            DictionaryMapper businessMapper =
                    sqlSession.getMapper(DictionaryMapper.class);
            model = businessMapper.queryByCode(code);
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(null!=sqlSession){
                sqlSession.close();
            }
        }
        // This check sits after the finally block, outside the try, so the not-found
        // ServiceException cannot be caught and rewrapped as CONNECT_DB_FAIL. A code with no row
        // fails with GET_DICTIONARY_FAILED and a message that names the code.
        if(model==null){
            throw new ServiceException(AppErrorCode.GET_DICTIONARY_FAILED, "获取字典配置项："+code+"失败。");
        }
        return model;
    }
    
}
