/*
 * Holds one recommended column as id, name, picurl, a looknum count and a createdate. looknum is
 * an Integer and createdate a Date, so either is null when unset. Unboxing a null looknum into an
 * int throws NullPointerException.
 */
package com.evlavik.model.recommend;

import java.util.Date;

/**
 * 推荐专栏
 */
public class RecommendColumnModel {
	private String id;
	private String name;
	private String picurl;
	private Integer looknum;
	private Date createdate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public Integer getLooknum() {
		return looknum;
	}

	public void setLooknum(Integer looknum) {
		this.looknum = looknum;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
