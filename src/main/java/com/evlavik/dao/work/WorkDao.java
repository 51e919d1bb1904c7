/*
 * Static data access for works through WorkMapper: single-statement updates, inserting a work with
 * an optional category link, paged list queries with matching counts, and clearMyTravle for a user
 * id. Each method opens its own MyBatis session, gets the mapper and closes the session in
 * finally. Writes commit on success and roll back on failure, so the two inserts in inserWork
 * succeed or fail together. Paged list methods rewrite the request's page with SysCode.getPager
 * before querying, while the count methods pass the request as received. All errors become a
 * ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.work;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.work.WorkMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.paintCategory.PaintCategoryWorkModel;
import com.evlavik.model.request.collectionAndTravel.MyCollectionAndTravelRequestObject;
import com.evlavik.model.request.famousMaster.FamousMasterWorkRequestObject;
import com.evlavik.model.request.score.MyPublishScoreWorkRequestObject;
import com.evlavik.model.request.scoreWork.WorkScoreRequestObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;
import com.evlavik.model.work.WorkModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class WorkDao {
          /**
           * Returns the updated-row count boxed as Integer; it is never null because it comes from
           * the int flag.
           */
          public static Integer updateBrowseNum(WorkModel workModel) throws ServiceException {
              SqlSession sqlSession =null;
              try {
                  sqlSession = SqlSessionUtil.getSessionFactory().openSession();
                  WorkMapper mapper =sqlSession.getMapper(WorkMapper.class);
                  // flag is the number of rows the update touched; zero comes back unchanged when
                  // nothing matched.
                  int flag=mapper.updateBrowseNum(workModel);
                  // Commit is required because openSession() starts a session without autocommit;
                  // closing without it would discard the update.
                  sqlSession.commit();
                  return flag;
              }  catch (Exception e) {
                  if (sqlSession !=null){
                      sqlSession.rollback();
                  }
                  throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
              } finally {
                  if (sqlSession !=null){
                      sqlSession.close();
                  }
              }
          }
                /**
                 * Same sequence as updateBrowseNum, but through updateZanNum and with a primitive
                 * int result.
                 */
                public static int updateZanNum(WorkModel workModel) throws ServiceException {
              SqlSession sqlSession =null;
              try {
                  sqlSession = SqlSessionUtil.getSessionFactory().openSession();
                  WorkMapper mapper =sqlSession.getMapper(WorkMapper.class);
                  int flag=mapper.updateZanNum(workModel);
                  sqlSession.commit();
                  return flag;
              }  catch (Exception e) {
                  if (sqlSession !=null){
                      sqlSession.rollback();
                  }
                  throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
              } finally {
                  if (sqlSession !=null){
                      sqlSession.close();
                  }
              }
          }

    public static int inserWork(WorkModel workModel) throws ServiceException {
              SqlSession sqlSession =null;
              try {
                  sqlSession = SqlSessionUtil.getSessionFactory().openSession();
                  // Both mapper variables come from this one session, so the link insert and the
                  // work insert share one transaction, committed at the end; the rollback in catch
                  // also removes the link row if the work insert fails.
                  WorkMapper mapper =sqlSession.getMapper(WorkMapper.class);
                  WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
                  // workset为"1"时，先写入分类与作品的关联，作品本身不再保存分类
                  if(StringUtils.equals(workModel.getWorkset(),"1")){
                      // Reached only when workset equals "1"; StringUtils.equals is null-safe, so
                      // a null workset skips this block and the work keeps its category id.
                      PaintCategoryWorkModel paintCategoryWorkModel=new PaintCategoryWorkModel();
                      paintCategoryWorkModel.setCategoryid(workModel.getCategoryid());
                      // The link row gets a fresh random UUID as its own id, while workid reuses
                      // the work's id, so workModel's id must be set before this call.
                      paintCategoryWorkModel.setId(UUID.randomUUID().toString());
                      paintCategoryWorkModel.setWorkid(workModel.getId());
                      workMapper.inserPaintWork(paintCategoryWorkModel);
                      // The clear is made on the caller's object, so the caller still sees the
                      // cleared category id after the call, even if the work insert then fails.
                      workModel.setCategoryid("");
                  }
                  // flag is the count from the work insert only; the result of the link insert is
                  // not checked.
                  int flag=mapper.inserWork(workModel);
                  sqlSession.commit();
                  return flag;
              }  catch (Exception e) {
                  if (sqlSession !=null){
                      // Rolls back the link row along with any partial work insert.
                      sqlSession.rollback();
                  }
                  throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
              } finally {
                  if (sqlSession !=null){
                      sqlSession.close();
                  }
              }
          }

    public static List<WorkScoreResponseParam> queryScoreWorkList(WorkScoreRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            // The page value is replaced in place by SysCode.getPager(page, rows) before querying,
            // so the caller's request holds the derived value afterwards; a null request or
            // pagination throws a NullPointerException here, which the catch reports as
            // CONNECT_DB_FAIL while sqlSession is still null.
            request.getPagination().setPage(SysCode.getPager(request.getPagination().getPage(),request.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
            List<WorkScoreResponseParam> workList=workMapper.queryScoreWorkList(request);

            // A null result becomes an empty list, so every successful call returns a list.
            if(workList==null){
                workList=new ArrayList<WorkScoreResponseParam>();
            }
            return workList;
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static List<FamousMasterWorkObject> queryFamousMasterWork(FamousMasterWorkRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            // Same in-place page conversion as queryScoreWorkList; countFamousMasterWork leaves
            // the page untouched.
            request.getPagination().setPage(SysCode.getPager(request.getPagination().getPage(),request.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
            List<FamousMasterWorkObject> workList=workMapper.queryFamousMasterWork(request);

            // Empty list instead of null, as in the other paged queries.
            if(workList==null){
                workList=new ArrayList<FamousMasterWorkObject>();
            }
            return workList;
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static List<MyCollectionAndTravelObject> queryMyCollectionAndTravelWork(MyCollectionAndTravelRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            // Converts the page first, like the other paged list queries, so reusing this request
            // in another paged call would pass the already derived page into getPager again.
            request.getPagination().setPage(SysCode.getPager(request.getPagination().getPage(),request.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
            List<MyCollectionAndTravelObject> workList=workMapper.queryMyCollectionAndTravelWork(request);

            if(workList==null){
                workList=new ArrayList<MyCollectionAndTravelObject>();
            }
            return workList;
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    /**
     * Counterpart of queryMyCollectionAndTravelWork; it does not touch pagination and returns the
     * mapper's value without conversion.
     */
    public static Integer queryMyCollectionAndTravelWorkCount(MyCollectionAndTravelRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
            return workMapper.queryMyCollectionAndTravelWorkCount(request);
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    public static List<WorkModel> queryMyScoreWorkList(MyPublishScoreWorkRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            // Page conversion comes before the session is opened, so a failure here leaves no
            // session to close.
            request.getPagination().setPage(SysCode.getPager(request.getPagination().getPage(),request.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
            List<WorkModel> workList=workMapper.queryMyScoreWorkList(request);

            if(workList==null){
                workList=new ArrayList<WorkModel>();
            }
            return workList;
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }

    /**
     * Count for queryMyScoreWorkList, using the request as received; like every read method here
     * it does not commit.
     */
    public static int countMyScoreWorkList(MyPublishScoreWorkRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
           return workMapper.countMyScoreWorkList(request);
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }
    /**
     * Count matching queryFamousMasterWork; read only and without page conversion.
     */
    public static int countFamousMasterWork(FamousMasterWorkRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
            return workMapper.countFamousMasterWork(request);
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }
    /**
     * Count matching queryScoreWorkList; read only, so the session is only closed.
     */
    public static int countScoreWorkList(WorkScoreRequestObject request) throws ServiceException {
        SqlSession sqlSession =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            WorkMapper workMapper =sqlSession.getMapper(WorkMapper.class);
            return workMapper.countScoreWorkList(request);
        }  catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession !=null){
                sqlSession.close();
            }
        }
    }
     /**
      * Runs updateZan, a mapper statement separate from updateZanNum, and commits before returning
      * the row count it gives.
      */
     public static int updateZan(WorkModel workModel) throws ServiceException {
              SqlSession sqlSession =null;
              try {
                  sqlSession = SqlSessionUtil.getSessionFactory().openSession();
                  WorkMapper mapper =sqlSession.getMapper(WorkMapper.class);
                  int flag=mapper.updateZan(workModel);
                  sqlSession.commit();
                  return flag;
              }  catch (Exception e) {
                  if (sqlSession !=null){
                      sqlSession.rollback();
                  }
                  throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
              } finally {
                  if (sqlSession !=null){
                      sqlSession.close();
                  }
              }
          }
     /**
      * Returns nothing, so a caller learns of success only because no ServiceException is thrown;
      * the number of rows cleared is not reported.
      */
     public static void clearMyTravle(String userId) throws ServiceException {
              SqlSession sqlSession =null;
              try {
                  sqlSession = SqlSessionUtil.getSessionFactory().openSession();
                  WorkMapper mapper =sqlSession.getMapper(WorkMapper.class);
                  mapper.clearMyTravle(userId);
                  // The commit makes the clear permanent; on any failure the rollback below leaves
                  // the data as it was before the call.
                  sqlSession.commit();
              }  catch (Exception e) {
                  if (sqlSession !=null){
                      sqlSession.rollback();
                  }
                  throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
              } finally {
                  if (sqlSession !=null){
                      sqlSession.close();
                  }
              }
          }
    }
