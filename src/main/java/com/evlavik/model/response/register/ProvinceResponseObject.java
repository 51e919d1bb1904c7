/*
 * Province list reply: status fields from ResponseBaseObject plus a list of ProvinceResponseParam.
 */
package com.evlavik.model.response.register;

import com.evlavik.model.response.base.ResponseBaseObject;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份列表
 */
public class ProvinceResponseObject extends ResponseBaseObject {
	/**
	 * Starts as an empty ArrayList, so an unset list reads as empty rather than null; the getter
	 * returns this live list, so callers can add to it directly.
	 */
	private List<ProvinceResponseParam> lstProvince = new ArrayList<ProvinceResponseParam>();

	public List<ProvinceResponseParam> getLstProvince() {
		return lstProvince;
	}

	public void setLstProvince(List<ProvinceResponseParam> lstProvince) {
		this.lstProvince = lstProvince;
	}
}
