/*
 * Reads and writes work comments through MyBatis, opening a new SqlSession for each call and
 * closing it in a finally block. queryList looks up comments by work id without committing.
 * insertPaintWorkComment commits before it returns. In both methods, any exception becomes a
 * ServiceException carrying CONNECT_DB_FAIL and the full stack trace text.
 */
package com.evlavik.dao.comment;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.comment.PaintWorkCommentMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.comment.PaintWorkCommentListModel;
import com.evlavik.model.comment.PaintWorkCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * @describe:作品评论表 dao
 */
public class PaintWorkCommentDao {


    /**
     * @describe 根据作品 ID查询作品评论信息
     */
    public  static List<PaintWorkCommentListModel> queryList(String workId) throws ServiceException {
        // Starts as null so the finally block can tell whether openSession succeeded before it
        // tries to close the session.
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            PaintWorkCommentMapper paintWorkCommentMapper =
                    sqlSession.getMapper(PaintWorkCommentMapper.class);
            return paintWorkCommentMapper.queryList(workId);
        }catch (Exception e){
            // Every failure, including mapper or SQL errors and not only connection problems, is
            // reported under the same error code.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(null!=sqlSession){
                sqlSession.close();
            }
        }
    }

    /**
     * @describe 新增数据
     */
    public  static int insertPaintWorkComment(PaintWorkCommentModel paintWorkCommentModel) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            PaintWorkCommentMapper paintWorkCommentMapper =
                    sqlSession.getMapper(PaintWorkCommentMapper.class);
            int flag = paintWorkCommentMapper.insertPaintWorkComment(paintWorkCommentModel);
            // The no-argument openSession does not auto-commit, so without this commit the insert
            // would be discarded when the session closes.
            sqlSession.commit();
            return flag;
        }catch (Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(null!=sqlSession){
                sqlSession.close();
            }
        }
    }


}
