/*
 * Carries one UserInfoObject as member on top of the ResponseBaseObject fields and is marked
 * Serializable. toString includes the member only when it is present.
 */
package com.evlavik.model.response.register;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.login.UserInfoObject;

import java.io.Serializable;

public class UpdateMemberResponseObject extends ResponseBaseObject implements Serializable {
    /**
     * Serializing this object also writes member, so UserInfoObject must be serializable at
     * runtime.
     */
    private static final long serialVersionUID = 304424413029556425L;

    private UserInfoObject member;

    public UserInfoObject getMember() {
        return member;
    }

    public void setMember(UserInfoObject member) {
        this.member = member;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints RegisterResponseObject [ as its prefix, then member= and the member's own
        // toString only when member is set, then the closing bracket.
        builder.append("RegisterResponseObject [");
        if (member != null) {
            builder.append("member=");
            builder.append(member);
        }
        builder.append("]");
        return builder.toString();
    }
}
