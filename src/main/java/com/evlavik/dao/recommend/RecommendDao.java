/*
 * Serves the recommendation pages through static methods. Each method opens its own MyBatis
 * session, runs one RecommendMapper statement, closes the session in finally and turns any
 * exception into a ServiceException carrying CONNECT_DB_FAIL. List queries come in pairs with
 * count queries. The list methods first rewrite the request's page field with SysCode.getPager
 * from page and rows, while the count methods pass the request on unchanged. Reads return empty
 * lists or an empty work object instead of null, and the two write methods commit before returning
 * because the session is not opened in auto-commit mode.
 */
package com.evlavik.dao.recommend;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.recommend.RecommendMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.recommend.RecommendColumnModel;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;
import com.evlavik.model.request.recommendWork.RecommendColumnAndColumnWorkRequestObject;
import com.evlavik.model.request.recommendation.RecommendationRequestParamObject;
import com.evlavik.model.request.workinfo.WorkInfoRequestParamObject;
import com.evlavik.model.request.workzan.WorkzanRequestObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.workinfo.WorkInfoResponseParamObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * @Description 推荐Dao
 */
public class RecommendDao {

    /**
     * @Description 分页查询推荐老师栏目作品列表
     * @param recommendTeacherColumnWorkRequestParamObject
     * @return List<RecommendTeacherColumnResponseParamWork>
     * @throws ServiceException
     */
    public static  List<RecommendTeacherColumnResponseParamWork>  getRecommendTeacherColumnResponseParamWorkList(RecommendTeacherColumnWorkRequestParamObject recommendTeacherColumnWorkRequestParamObject)throws ServiceException {
        // This stays null if the factory fails to open a session, which is why finally checks it
        // before closing.
        SqlSession sqlSession=null;
        try {
            // The caller's page is overwritten in place with the value SysCode.getPager derives
            // from page and rows, so the request object leaves this method changed. The matching
            // count method does not do this conversion.
            recommendTeacherColumnWorkRequestParamObject.setPage(SysCode.getPager(recommendTeacherColumnWorkRequestParamObject.getPage(),recommendTeacherColumnWorkRequestParamObject.getRows()));
            sqlSession=SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper=sqlSession.getMapper(RecommendMapper.class);
            List<RecommendTeacherColumnResponseParamWork> recommendTeacherColumnResponseParamWorkList=  recommendMapper.getRecommendTeacherColumnResponseParamWorkList( recommendTeacherColumnWorkRequestParamObject);
            // A null list from the mapper is replaced by an empty one, so paging code can always
            // read a size.
            if(recommendTeacherColumnResponseParamWorkList == null){
                recommendTeacherColumnResponseParamWorkList = new ArrayList<>();
            }
            return  recommendTeacherColumnResponseParamWorkList;
        }catch (Exception e){
            // SQL, mapping and null-pointer errors alike are all reported under CONNECT_DB_FAIL,
            // with the full stack trace as text.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(sqlSession!=null){
                // Closing in finally releases the connection on both the return path and the throw
                // path.
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 推荐课程列表
     * @param recommendationRequestParamObject
     * @return List<RecommendColumnModel>
     * @exception ServiceException
     */
    public static List<RecommendColumnModel> getRecommendationColumnList(RecommendationRequestParamObject recommendationRequestParamObject) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            // This uses the same in-place page conversion as the teacher work list. The paired
            // countRecommendationColumnList receives the request unconverted.
            recommendationRequestParamObject.setPage(SysCode.getPager(recommendationRequestParamObject.getPage(),recommendationRequestParamObject.getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            List<RecommendColumnModel> recommendColumnList = recommendMapper.getRecommendationColumnList(recommendationRequestParamObject);
            // An empty list is returned instead of null when no recommended columns match.
            if(recommendColumnList == null){
                recommendColumnList = new ArrayList<>();
            }
            return recommendColumnList;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 获取课程详情
     * @param workInfoRequestParamObject
     * @return WorkInfoResponseParamObject
     * @exception ServiceException
     */
    public static WorkInfoResponseParamObject getWorkDetailInfo(WorkInfoRequestParamObject workInfoRequestParamObject) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            WorkInfoResponseParamObject work = recommendMapper.getWorkDetailInfo(workInfoRequestParamObject);
            // When no work matches, an empty WorkInfoResponseParamObject is returned instead of
            // null. Callers must test its fields, not the reference, to detect a missing work.
            if(work == null){
                work = new WorkInfoResponseParamObject();
            }
            return work;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 查询作品点赞日期数据
     * @param workzanRequestObject
     * @return Integer
     * @exception ServiceException
     */
    public static Integer getWorkZanDate(WorkzanRequestObject workzanRequestObject) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            // The value is returned as the mapper gives it. Unlike the list and detail methods
            // above, no default is substituted.
            Integer dateNmu = recommendMapper.getWorkZanDate(workzanRequestObject);
            return dateNmu;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 新增作品点赞
     * @param workzanRequestObject
     * @return int
     * @exception ServiceException
     */
    public static int insertWorkZan(WorkzanRequestObject workzanRequestObject) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            // MyBatis returns the number of rows the insert affected.
            int result = recommendMapper.insertWorkZan(workzanRequestObject);
            // openSession() starts without auto-commit, so without this commit the close in
            // finally would discard the inserted row.
            sqlSession.commit();
            return result;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 统计推荐老师栏目作品列表总数
     * @param recommendTeacherColumnWorkRequestParamObject
     * @return Integer
     * @exception ServiceException
     */
    public static Integer countRecommendTeacherColumnResponseParamWorkList(RecommendTeacherColumnWorkRequestParamObject recommendTeacherColumnWorkRequestParamObject) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            // The mapper's count is held in an int and boxed to Integer on return. No page
            // conversion is applied to the request here.
            int result = recommendMapper.countRecommendTeacherColumnResponseParamWorkList(recommendTeacherColumnWorkRequestParamObject);
            return result;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 统计推荐课程列表总数
     * @param recommendationRequestParamObject
     * @return Integer
     * @exception ServiceException
     */
    public static Integer countRecommendationColumnList(RecommendationRequestParamObject recommendationRequestParamObject) throws ServiceException {
        // The initial zero is replaced by the mapper's count before it is returned. On failure the
        // method throws instead of returning it.
        Integer result = 0;
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            result = recommendMapper.countRecommendationColumnList(recommendationRequestParamObject);
            return result;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 推荐作品课程列表
     * @param request
     * @return List<RecommendColumnWorkAndColumnModel>
     * @exception ServiceException
     */
    public static List<RecommendColumnWorkAndColumnModel> queryRecommendColumnWorkAndColumnList(RecommendColumnAndColumnWorkRequestObject request)throws ServiceException {
        SqlSession sqlSession = null;
        try {
            // Paging here lives in a nested pagination object. A null getPagination() throws
            // inside the try and so surfaces as CONNECT_DB_FAIL. The page value is rewritten in
            // place, as in the other list methods.
            request.getPagination().setPage(SysCode.getPager(request.getPagination().getPage(),request.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            List<RecommendColumnWorkAndColumnModel> recommendColumnList = recommendMapper.queryRecommendColumnWorkAndColumnList(request);
            // A null result becomes an empty list, so callers never see null.
            if(recommendColumnList == null){
                recommendColumnList = new ArrayList<>();
            }
            return recommendColumnList;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 统计推荐作品课程列表总数
     * @param request
     * @return int
     * @exception ServiceException
     */
    public static int countRecommendColumnWorkAndColumnList(RecommendColumnAndColumnWorkRequestObject request)throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper = sqlSession.getMapper(RecommendMapper.class);
            // This counts with the same request object. If it is called after
            // queryRecommendColumnWorkAndColumnList, it sees the page value that getPager already
            // rewrote.
            int num = recommendMapper.countRecommendColumnWorkAndColumnList(request);
            return num;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * @Description 更新推荐栏目查看数量
     * @param  uid
     * @return int
     * @exception ServiceException
     */
    public static int updateRecommendColumnLookNum(String  uid) throws ServiceException {
        SqlSession sqlSession=null;
        try {

            sqlSession=SqlSessionUtil.getSessionFactory().openSession();
            RecommendMapper recommendMapper=sqlSession.getMapper(RecommendMapper.class);
            // flag is the number of rows the update touched, so zero means no row matched uid.
            int flag= recommendMapper.updateRecommendColumnLookNum(uid);
            // A commit is required for the view-count change to persist; the session would
            // otherwise roll it back on close, as in insertWorkZan.
            sqlSession.commit();
            return  flag;
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }
}
