/*
 * Login response that adds a single UserInfoObject, under member, to the inherited
 * ResponseBaseObject fields.
 */
package com.evlavik.model.response.login;

import com.evlavik.model.response.base.ResponseBaseObject;

public class LoginResponseObject  extends ResponseBaseObject{
	
	private UserInfoObject member;

	public UserInfoObject getMember() {
		return member;
	}

	public void setMember(UserInfoObject member) {
		this.member = member;
	}
	
	
}
