/*
 * Response exposing a list of MemberdegreeResponseParamObject entries under memberDegree, with the
 * inherited ResponseBaseObject fields and no toString override of its own.
 */
package com.evlavik.model.response.memberdegree;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class MemberdegreeResponseObject extends ResponseBaseObject{

	private List<MemberdegreeResponseParamObject> memberDegree;

	public List<MemberdegreeResponseParamObject> getMemberDegree() {
		return memberDegree;
	}

	public void setMemberDegree(List<MemberdegreeResponseParamObject> memberDegree) {
		this.memberDegree = memberDegree;
	}
	
	
}
