/*
 * Mutable bean describing a work: ids, category and column names, images, counters, publish data,
 * review status, score status, workset kind and delete flag. String constants give the values that
 * the status, scorestatus, workset and isdelete fields are compared against. Each field has a
 * plain getter and setter with no validation. toString dumps every field for logging.
 */
package com.evlavik.model.work;

import java.util.Date;

public class WorkModel {
   
	
	
	
	/**
	 * String flag values for isdelete, so comparisons must use equals rather than ==.
	 */
	public static final String ISDELETE_YES ="1";
	public static final String ISDELETE_NO ="0";


	/**
	 * Values 0 through 4 distinguish how a work entered the system. They are held as strings to
	 * match the String-typed workset field.
	 */
	public static final String WORKSET_BACKSTAGE_UPLOAD_WORK ="0";
	public static final String WORKSET_PAINT_WORK ="1";
	public static final String WORKSET_SCORE_WORK ="2";
	public static final String WORKSET_TEACHER_UPLOAD_WORK ="3";
	public static final String WORKSET_BACKSTAGE_UPLOAD_TEACHER_WORK ="4";

	
	// 作品审核标识（0未审核1审核通过2审核拒绝）
	public static final String STATUS_ING = "0";
	/**
	 * Compared against the status field as strings. The same "1" and "2" literals also appear in
	 * the SCORESTATUS_* set, so the right constant family must match the field being checked.
	 */
	public static final String STATUS_PASSED = "1";
	public static final String STATUS_REFUSE = "2";
		 
	
	// 作品评分标识（0未批改，1已批改）
	public static final String SCORESTATUS_ING = "0";
	/**
	 * Values for scorestatus. SCORESTATUS_REFUSE shares the "2" literal with STATUS_REFUSE.
	 */
	public static final String SCORESTATUS_PASSED = "1";
	public static final String SCORESTATUS_REFUSE = "2";
	
	private String id;
    /**
     * Its accessors are named getuId and setuId. Under JavaBeans introspection these map to a
     * property called "uId", which matters for any name-based binding.
     */
    private String uId;

    private String cityId ;

    private String recommendcolumnid;
    
    private String columName;

    private String picurl;

    private String imgs;

    private String info;

    /**
     * Integer rather than int, so it is null when never set. Unboxing it without a check would
     * throw NullPointerException.
     */
    private Integer looknum;
    
    private String huashiName;
    
    private String categoryName;
    private String categoryAttrName;
    
    /**
     * Integer and possibly null, unlike the String zanNum in WorkInfoResponseParamObject, which
     * defaults to "0".
     */
    private Integer zannum;
    
    private String comment;

    /**
     * The getter hands back this same Date object, so mutating the result changes this model.
     */
    private Date publishdate;
    
    private String publishor;
    
    private String nickName;

    /**
     * Nullable Integer. It is kept separate from scorestatus, so a null score does not by itself
     * imply any status value.
     */
    private Integer score;
    /**
     * String compared against the SCORESTATUS_* constants.
     */
    private String scorestatus;

    private String status;
    
    private String categoryid;
    
    private String categoryattrid;
    
    /**
     * Expected to hold one of the WORKSET_* strings. The setter accepts any value.
     */
    private String workset;
    
    /**
     * Holds ISDELETE_YES or ISDELETE_NO as text. No boolean conversion happens in this class.
     */
    private String isdelete;
    
    /**
     * Its accessors are declared after toString, yet it is still included in that output.
     */
    private Date lastLookDate;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * Lowercase "u" after "get" follows the field name uId.
	 */
	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	public String getRecommendcolumnid() {
		return recommendcolumnid;
	}

	public void setRecommendcolumnid(String recommendcolumnid) {
		this.recommendcolumnid = recommendcolumnid;
	}

	public String getColumName() {
		return columName;
	}

	public void setColumName(String columName) {
		this.columName = columName;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHuashiName() {
		return huashiName;
	}

	public void setHuashiName(String huashiName) {
		this.huashiName = huashiName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryAttrName() {
		return categoryAttrName;
	}

	public void setCategoryAttrName(String categoryAttrName) {
		this.categoryAttrName = categoryAttrName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	 

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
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

	public String getWorkset() {
		return workset;
	}

	public void setWorkset(String workset) {
		this.workset = workset;
	}

	public Integer getZannum() {
		return zannum;
	}

	public void setZannum(Integer zannum) {
		this.zannum = zannum;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(Date publishdate) {
		this.publishdate = publishdate;
	}

	public String getPublishor() {
		return publishor;
	}

	public void setPublishor(String publishor) {
		this.publishor = publishor;
	}



	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategoryattrid() {
		return categoryattrid;
	}

	public void setCategoryattrid(String categoryattrid) {
		this.categoryattrid = categoryattrid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getScorestatus() {
		return scorestatus;
	}

	public void setScorestatus(String scorestatus) {
		this.scorestatus = scorestatus;
	}

	/**
	 * Lists fields alphabetically rather than in declaration order. Dates print via Date.toString,
	 * and any null field prints as "null".
	 */
	@Override
	public String toString() {
		return "WorkModel [categoryAttrName=" + categoryAttrName + ", categoryName=" + categoryName + ", categoryattrid="
				+ categoryattrid + ", categoryid=" + categoryid + ", cityId=" + cityId + ", columName=" + columName
				+ ", comment=" + comment + ", huashiName=" + huashiName + ", id=" + id + ", imgs=" + imgs + ", info="
				+ info + ", isdelete=" + isdelete + ", lastLookDate=" + lastLookDate + ", looknum=" + looknum
				+ ", nickName=" + nickName + ", picurl=" + picurl + ", publishdate=" + publishdate + ", publishor="
				+ publishor + ", recommendcolumnid=" + recommendcolumnid + ", score=" + score + ", scorestatus="
				+ scorestatus + ", status=" + status + ", uId=" + uId + ", workset=" + workset + ", zannum=" + zannum
				+ "]";
	}

	/**
	 * Returns the stored Date reference itself, the same as getPublishdate.
	 */
	public Date getLastLookDate() {
		return lastLookDate;
	}

	public void setLastLookDate(Date lastLookDate) {
		this.lastLookDate = lastLookDate;
	}
  
}
