/*
 * Flat carrier of one work's display values, all held as strings: publisher details, degree,
 * province, huashiName, picture URL, comment, zanNum and score. Only getZanNum and getScore add
 * logic: they return "0" in place of null. Every other getter returns the stored value as is.
 */
package com.evlavik.model.response.workinfo;

public class WorkInfoResponseParamObject {
    /**
     * Held as a String, so this class performs no date formatting or parsing.
     */
    private String publishDate;

    private String publishor;

    private String publishorName;

    private String publishorPhoto;

    private String degreeName;

    private String provinceName;

    private String huashiName;

    private String workId;

    private String workPicUrl;

    private String comment;

    /**
     * May be null internally. Readers going through getZanNum never see that null.
     */
    private String zanNum;

    /**
     * Same null handling as zanNum: the field keeps null, and the getter reports "0".
     */
    private String score;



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

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkPicUrl() {
        return workPicUrl;
    }

    public void setWorkPicUrl(String workPicUrl) {
        this.workPicUrl = workPicUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Only null is replaced. For example, after setZanNum(null) this returns "0", while after
     * setZanNum("") it returns "" unchanged. It never checks that the value is numeric.
     */
    public String getZanNum() {
        return zanNum == null ? "0" : zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    /**
     * Mirrors getZanNum. setScore(null) followed by getScore() gives "0", and setScore("85") gives
     * "85". Serializers that read the getter will therefore emit "0" for unset scores.
     */
    public String getScore() {
        return score == null ? "0" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
