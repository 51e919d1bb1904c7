/*
 * One member degree option: a degreeId string paired with its display name, both null until set.
 */
package com.evlavik.model.response.memberdegree;

/**
 * 会员身份
 */
public class MemberdegreeResponseParamObject {
	private String degreeId;
	private String name;

	public String getDegreeId() {
		return degreeId;
	}

	public void setDegreeId(String degreeId) {
		this.degreeId = degreeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
