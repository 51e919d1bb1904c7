/*
 * Declares a member lookup by phone, a message insert, a check of a message against a
 * CheckMessageRequestObject, and a fetch of a message for a ForgetPasswordRequestObject.
 */
package com.evlavik.data.sysMessage;

import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.request.checkMessage.CheckMessageRequestObject;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;

public interface SysMessageMapper {
    Integer getMemberByPhone(String phone);

    void insertMessage(SysMessageModel sysMessageModel);

    Integer queryMessageIsTrue(CheckMessageRequestObject requestObject);

    SysMessageModel queryMessage(ForgetPasswordRequestObject requestObject);

}
