/*
 * Reads the ad list for one position through AdMapper, on a session opened per call and always
 * closed. Any failure becomes a ServiceException with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.ad;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.ad.AdMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class AdDao {

	/**
	 * <p>通过广告位置查询</br>广告列表信息</p>
	 * @param position
	 * @return
	 * @throws ServiceException
	 */	
	
	public static List<AdModel> queryLstAdModelsByPosion(String position) throws ServiceException{
		
		SqlSession sqlSession = null;
		try{
	
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			AdMapper mapper = sqlSession.getMapper(AdMapper.class);
			
			List<AdModel> ads = mapper.queryLstAdModelsByPosion(position);
				
			// A null mapper result is turned into an empty list, so callers can loop without a
			// null check.
			return ads == null ? new ArrayList<AdModel>() : ads;
		}catch(Exception e ){
			
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
			
		}finally{
			if(sqlSession != null){
				sqlSession.close();
			}
		}
	}

	
}
