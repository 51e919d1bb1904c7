/*
 * Describes one work in a painting-category listing: its id, picture address, the lookNum, zanNum
 * and commentNum counters, a collection flag, a publish date and publishor details. Every field is
 * a String with a plain getter and setter, so counts, flags and dates arrive and leave as text and
 * are neither parsed nor validated here. It is the element type of the work list in
 * PaintCategoryWorkResponseObject.
 */
package com.evlavik.model.response.paintCategory;

public class PaintCategoryWorkResponseParam {
    /**
     * Identifier of the work, kept as text.
     */
    private String workId;
    private String picUrl;
    /**
     * lookNum, zanNum and commentNum are counts held as strings, so a caller needing arithmetic
     * must parse them and handle a null or non-numeric value itself.
     */
    private String lookNum;
    private String zanNum;
    private String commentNum;
    /**
     * Flag held as a string; this class does not define which values mean set or unset.
     */
    private String isCollection;
    /**
     * Date kept as text in whatever format the producer supplies.
     */
    private String publishDate;
    /**
     * publishor, publishorName and publishorPhoto are stored independently, so nothing keeps the
     * name or photo in step with the publishor value.
     */
    private String publishor;
    private String publishorName;
    private String publishorPhoto;
    /**
     * degreeName, provinceName and huashiName are stored and returned unchanged.
     */
    private String degreeName;
    private String provinceName;
    private String huashiName;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLookNum() {
        return lookNum;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishor() {
        return publishor;
    }

    public void setPublishor(String publishor) {
        this.publishor = publishor;
    }

    public String getPublishorName() {
        return publishorName;
    }

    public void setPublishorName(String publishorName) {
        this.publishorName = publishorName;
    }

    public String getPublishorPhoto() {
        return publishorPhoto;
    }

    public void setPublishorPhoto(String publishorPhoto) {
        this.publishorPhoto = publishorPhoto;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getHuashiName() {
        return huashiName;
    }

    public void setHuashiName(String huashiName) {
        this.huashiName = huashiName;
    }

    @Override
    public String toString() {
        // Fields are listed in alphabetical order by name rather than declaration order, and
        // concatenation prints a null field as the text null.
        return "PaintCategoryWorkResponseParam [commentNum=" + commentNum + ", degreeName=" + degreeName
                + ", huashiName=" + huashiName + ", isCollection=" + isCollection + ", lookNum=" + lookNum
                + ", picUrl=" + picUrl + ", provinceName=" + provinceName + ", publishDate=" + publishDate
                + ", publishor=" + publishor + ", publishorName=" + publishorName + ", publishorPhoto=" + publishorPhoto
                + ", workId=" + workId + "]";
    }
}
