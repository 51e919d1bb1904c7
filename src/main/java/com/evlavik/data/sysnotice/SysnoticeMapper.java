/*
 * Declares notice queries: a NoticeModel list and count that share a SysnoticeRequestObject, a
 * status update by id, a send-date lookup by captcha, and a lookup by MemberWorkRelModel.
 */
package com.evlavik.data.sysnotice;

import com.evlavik.model.notice.MemberWorkRelModel;
import com.evlavik.model.notice.NoticeModel;
import com.evlavik.model.request.sysnotice.SysnoticeRequestObject;

import java.util.List;

public interface SysnoticeMapper {
    public List<NoticeModel> querySysnoticeList(SysnoticeRequestObject requestObject);
    public Integer querySysnoticeCount(SysnoticeRequestObject requestObject);
    public void updateStatus(String id);
    public String querySendDateByCaptcha(String captcha);
    List<NoticeModel> queryNoticeByType(MemberWorkRelModel memberWorkRelModel);
}
