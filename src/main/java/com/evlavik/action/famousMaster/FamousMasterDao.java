/*
 * Static database helpers for the famous-master feature, each opening its own MyBatis SqlSession
 * from SqlSessionUtil, getting a mapper, making one mapper call and closing the session in
 * finally. Any exception, including a failure to open the session, is rethrown as a
 * ServiceException with CONNECT_DB_FAIL and the full stack trace. Only insertWorkZan commits; the
 * other methods never call commit. No state is kept between calls, and the list and detail lookups
 * return an empty object instead of null.
 */
package com.evlavik.action.famousMaster;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.recommend.RecommendMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;
import com.evlavik.model.request.workinfo.WorkInfoRequestParamObject;
import com.evlavik.model.request.workzan.WorkzanRequestObject;
import com.evlavik.model.response.workinfo.WorkInfoResponseParamObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 名师作品列表
 *
 *
 */
public class FamousMasterDao {


    /**
     * Changes the caller's object: after this returns, pagination's page holds the value from
     * SysCode.getPager, and FamousMasterColumnAction reads and reuses that changed object.
     */
    public static List<FamousMasterResponseParamObject> FindFamousMasterList(FamousMasterRequestParamObject pagination) throws ServiceException{
        SqlSession session = null;
        List<FamousMasterResponseParamObject> workList = null;
        try {
            // 重新更新查询条件中的页码，供分页工具调用
            pagination.setPage(SysCode.getPager(pagination.getPage(), pagination.getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            FamousMasterMapper famousMaMapper = session.getMapper(FamousMasterMapper.class);
            workList = famousMaMapper.FindFamousMasterList(pagination);
        } catch (Exception e) {
            // Mapper and SQL errors are wrapped the same way as connection failures, so the error
            // code alone does not tell them apart.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            // session is still null if getSessionFactory or openSession threw, which is why close
            // is guarded.
            if(session != null){
                session.close();
            }
        }
        // A null mapper result becomes an empty ArrayList, so callers can call isEmpty on it
        // without a null check.
        return workList==null?new ArrayList<FamousMasterResponseParamObject>():workList;
    }


    /**
     * 根据作品id查询作品详细信息
     * @param param
     * @return
     * @throws ServiceException
     */
    public static WorkInfoResponseParamObject getWorkDetailInfo(
            WorkInfoRequestParamObject param) throws ServiceException {
        SqlSession session = null;
        WorkInfoResponseParamObject work = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = session.getMapper(RecommendMapper.class);
            work = recommendMapper.getWorkDetailInfo(param);
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null){
                session.close();
            }
        }
        // When no work matches, callers get an empty WorkInfoResponseParamObject rather than null
        // and must inspect its fields to detect absence.
        return work==null?new WorkInfoResponseParamObject():work;
    }



    /**
     * 获得为用户的点赞数量
     * @param request
     * @return
     * @throws ServiceException
     */
    public static Integer getWorkZanDate(WorkzanRequestObject request) throws ServiceException{
        SqlSession session = null;
        Integer dateNmu=0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = session.getMapper(RecommendMapper.class);
            // The initial 0 is overwritten by whatever the mapper returns, null included, so it
            // does not act as a default.
            dateNmu=recommendMapper.getWorkZanDate(request);
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null){
                session.close();
            }
        }
        return dateNmu;
    }


    /**
     * 添加用户点赞的数据
     * @param request
     * @return
     * @throws ServiceException
     */
    public static int insertWorkZan(WorkzanRequestObject request) throws ServiceException{
        SqlSession session = null;
        int result=0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = session.getMapper(RecommendMapper.class);
            result=recommendMapper.insertWorkZan(request);
            // openSession() with no arguments does not auto-commit in MyBatis, so without this
            // commit, closing the session would discard the insert.
            session.commit();
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null){
                session.close();
            }
        }
        // Holds the row count the mapper reports for the insert.
        return result;
    }
    

    /**
     * 查找普通推荐下多少作品
     * @param pagination
     * @return
     * @throws ServiceException
     */
    public static Integer countRecommendTeacherColumnResponseParamWorkList(RecommendTeacherColumnWorkRequestParamObject pagination) throws ServiceException{
        SqlSession session = null;
        int result=0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = session.getMapper(RecommendMapper.class);
            result=recommendMapper.countRecommendTeacherColumnResponseParamWorkList(pagination);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null){
                session.close();
            }
        }
        return result;
    }


    /**
     * 名师总数，目前固定返回0
     * @param pagination
     * @return
     * @throws ServiceException
     */
    public static Integer countFamousMasterColumnList(FamousMasterRequestParamObject pagination) throws ServiceException{
        // The mapper below is obtained but never called, so result keeps this 0; the only other
        // outcome is a ServiceException when opening the session or getting the mapper fails.
        Integer result=0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            FamousMasterMapper mapper = session.getMapper(FamousMasterMapper.class);
        } catch (Exception e) {
           throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null){
                session.close();
            }
        }
        return result;
    }


   

}
