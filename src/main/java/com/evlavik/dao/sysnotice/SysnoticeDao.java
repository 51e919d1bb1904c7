/*
 * Reads system notices and captcha send records through SysnoticeMapper, with one MyBatis session
 * per call, and wraps any exception as CONNECT_DB_FAIL. Listing notices also has a side effect.
 * For every notice on the returned page, a type "4" member-work relation linking the requesting
 * user to the notice id is passed in one batch to MemberworkrelDao.insertMemberworkrel. The
 * captcha methods pair a read of the send date with an update of its status, and only the update
 * commits.
 */
package com.evlavik.dao.sysnotice;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.MemberworkrelDao;
import com.evlavik.data.sysnotice.SysnoticeMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.Memberworkrel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.notice.MemberWorkRelModel;
import com.evlavik.model.notice.NoticeModel;
import com.evlavik.model.request.sysnotice.SysnoticeRequestObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * @Description 系统通知
 */
public class SysnoticeDao {

    /**
     * 查询通知列表，并为查到的每条通知记录用户关联(类型4)
     * @param request
     * @return
     * @throws ServiceException
     */
    public static List<NoticeModel> querySysnoticeList(SysnoticeRequestObject request)throws ServiceException {
        // Collects one relation per listed notice. It is created before the session opens so it
        // can be passed as one batch after the loop.
        List<Memberworkrel> memberworkrelList = new ArrayList<>();
        SqlSession sqlSession = null;
        try {
            // The nested pagination page is rewritten in place via SysCode.getPager, so the
            // request leaves this method with the converted page.
            request.getPagination().setPage(SysCode.getPager(request.getPagination().getPage(),request.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysnoticeMapper sysnoticeMapper = sqlSession.getMapper(SysnoticeMapper.class);
            List<NoticeModel> list = sysnoticeMapper.querySysnoticeList(request);
            // For example, a page of three notices with ids a, b and c for user u yields three
            // relations: (u, 4, a), (u, 4, b) and (u, 4, c).
            for(NoticeModel sysnoticeResponseParamObject:list){
                Memberworkrel memberworkrel = new Memberworkrel();
                memberworkrel.setMemberId(request.getUserId());
                memberworkrel.setType("4");
                memberworkrel.setWorkId(sysnoticeResponseParamObject.getId());
                memberworkrelList.add(memberworkrel);
            }
            // The insert is skipped for an empty page. A ServiceException from the insert is
            // caught below and rewrapped, so no notices are returned if recording fails.
            if(list.size() != 0){
                MemberworkrelDao.insertMemberworkrel(memberworkrelList);
            }
            if(list == null){
                list = new ArrayList<>();
            }
            return list;
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * 根据type查询通知内容
     * @param memberWorkRelModel
     * @return
     * @throws ServiceException
     */
    public static List<NoticeModel>queryNoticeByType(MemberWorkRelModel memberWorkRelModel)throws ServiceException {

        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysnoticeMapper userMapper = sqlSession.getMapper(SysnoticeMapper.class);
            // The mapper's list is returned as is, without the empty-list substitution used
            // elsewhere in this class.
            return userMapper.queryNoticeByType(memberWorkRelModel);
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * 统计通知列表总数
     * @param request
     * @return
     * @throws ServiceException
     */
    public static int countSysnoticeList(SysnoticeRequestObject request)throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysnoticeMapper sysnoticeMapper = sqlSession.getMapper(SysnoticeMapper.class);
            // This counts with the same request type as the list query but does not convert its
            // pagination.
            int result = sysnoticeMapper.querySysnoticeCount(request);
            return result;
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * 根据验证码获取发送时间
     * @param captcha
     * @return
     * @throws ServiceException
     */
    public static String getSendDateByCaptcha(String captcha) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysnoticeMapper sysnoticeMapper = sqlSession.getMapper(SysnoticeMapper.class);
            // The send date is returned as the mapper's String, unparsed and with no default.
            String date = sysnoticeMapper.querySendDateByCaptcha(captcha);
            return date;
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }

    /**
     * 根据验证码更新状态
     * @param captcha
     * @throws ServiceException
     */
    public static void updateStatus(String captcha)throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysnoticeMapper sysnoticeMapper = sqlSession.getMapper(SysnoticeMapper.class);
            // The number of rows changed is not checked, so the method returns normally whether or
            // not a row matched the captcha.
            sysnoticeMapper.updateStatus(captcha);
            // A commit is needed because openSession() is not auto-commit; closing without it
            // would roll the status change back.
            sqlSession.commit();
        }catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(sqlSession!=null){
                sqlSession.close();
            }
        }
    }
}
