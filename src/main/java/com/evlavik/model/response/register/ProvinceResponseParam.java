/*
 * One province option, holding provinceId and its display name as strings.
 */
package com.evlavik.model.response.register;

/**
 * 省份
 */
public class ProvinceResponseParam {
	private String provinceId;
	private String name;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
