/*
 * Manages member-to-work relation rows through MemberworkrelMapper. Each static method opens its
 * own SqlSession, calls one mapper method, commits, and closes the session in finally, so calls
 * share no state and each call is a separate transaction. Failures of any kind surface as a
 * ServiceException with CONNECT_DB_FAIL and the stack trace text. getType and modifyType both work
 * from a CollectionRequestObject, reading and updating the stored type from the same request
 * shape.
 */
package com.evlavik.dao.common;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.memberworkrel.MemberworkrelMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.Memberworkrel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.collectionAndTravel.CollectionRequestObject;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * @describe:会员作品关系 dao
 */
public class MemberworkrelDao {

    /**
     * 功能描述: 批量新增会员作品关系记录
     *
     * @param: [mList]
     * @return: java.lang.Integer
     */
    public static Integer insertMemberworkrel(List<Memberworkrel> mList) throws ServiceException {
        SqlSession sqlSession = null;
        int id=0;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MemberworkrelMapper businessMapper = sqlSession.getMapper(MemberworkrelMapper.class);
            // The whole list goes to the mapper in one call, so all rows are inserted and then
            // committed together. The value returned is the mapper's result for the insert, boxed
            // to Integer.
            id = businessMapper.insertMemberworkrel(mList);
            // If the insert throws, this commit is skipped and closing the session discards the
            // uncommitted work.
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
        return id;
    }

    /**
     * 功能描述: 汇总会员收藏作品数量
     *
     * @param: [mList]
     * @return: int
     */
    public static int countMemberCollectionWorkNum(Memberworkrel mList) throws ServiceException {
        SqlSession sqlSession = null;
        // The initial 0 is never returned on failure, because exceptions propagate. It is returned
        // only when the mapper itself yields 0.
        int id =0;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MemberworkrelMapper businessMapper = sqlSession.getMapper(MemberworkrelMapper.class);
            // A single Memberworkrel serves as the filter for the count.
            id = businessMapper.countMemberCollectionWorkNum(mList);
            // A count of 0 is returned as is; unlike DictionaryDao, an empty result is not treated
            // as an error here.
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
        return id;
    }

    /**
     * 功能描述: 删除会员作品关系记录
     *
     * @param: [model]
     * @return: int
     */
    public static int delete(Memberworkrel model) throws ServiceException {
        SqlSession sqlSession = null;
        int id =0;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MemberworkrelMapper businessMapper = sqlSession.getMapper(MemberworkrelMapper.class);
            // Returns the mapper's count of deleted rows. A result of 0 means nothing matched, and
            // it is not raised as an error.
            id = businessMapper.delete(model);
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
        return id;
    }

    /**
     * 功能描述: 获取收藏表的操作类型
     *
     * @param: [request]
     * @return: java.lang.String
     */
    public static String getType(CollectionRequestObject request) throws ServiceException {
        SqlSession sqlSession = null;
        String type = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MemberworkrelMapper businessMapper = sqlSession.getMapper(MemberworkrelMapper.class);
            // type stays null when the mapper finds no matching row, and callers receive that null
            // unchanged.
            type = businessMapper.getType(request);
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
        return type;
    }

    /**
     * 功能描述: 修改收藏表的操作类型
     *
     * @param: [request]
     * @return: int
     */
    public static int modifyType(CollectionRequestObject request) throws ServiceException {
        SqlSession sqlSession = null;
        int id =0 ;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MemberworkrelMapper businessMapper = sqlSession.getMapper(MemberworkrelMapper.class);
            // Returns the mapper's update count, so 0 signals that nothing matched the request.
            id = businessMapper.modifyType(request);
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
        return id;
    }

    /**
     * 功能描述: 修改浏览日期
     *
     * @param: [memberworkrel]
     * @return: void
     */
    public static void modifyLookDate(Memberworkrel memberworkrel) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            MemberworkrelMapper businessMapper = sqlSession.getMapper(MemberworkrelMapper.class);
            // The update count is discarded, so a browse-date change that matches no row goes
            // unnoticed by the caller.
            businessMapper.modifyLookDate(memberworkrel);
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
    }
}
