/*
 * Plain holder for one work: its workId, picurl, the LookNum and zanNum values kept as strings,
 * and a boolean collect flag. The flag is read through getIsCollect rather than the usual
 * isCollect form.
 */
package com.evlavik.huashizhijia.dao;

public class Collect {

    /**
     * Defaults to false until setIsCollect is called.
     */
    private boolean isCollect;
    private String workId;
    private String LookNum;
    private String zanNum;
    private String picurl;

    public String getLookNum() {
        return LookNum;
    }

    public void setLookNum(String lookNum) {
        LookNum = lookNum;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
