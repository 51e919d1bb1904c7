/*
 * Carries one UserInfoObject as member on top of the ResponseBaseObject fields and is marked
 * Serializable. toString prints the member only when it is present.
 */
package com.evlavik.model.response.register;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.login.UserInfoObject;

import java.io.Serializable;

public class RegisterResponseObject extends ResponseBaseObject implements Serializable {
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
        builder.append("RegisterResponseObject [");
        // A null member gives RegisterResponseObject []; otherwise the member's own toString is
        // embedded.
        if (member != null) {
            builder.append("member=");
            builder.append(member);
        }
        builder.append("]");
        return builder.toString();
    }
}
