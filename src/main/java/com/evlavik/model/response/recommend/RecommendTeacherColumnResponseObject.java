/*
 * Wraps a single RecommendTeacherColumnResponseParam on top of the ResponseBaseObject fields and
 * is marked Serializable so it can pass through Java serialization. toString prints the nested
 * column only when it is set.
 */
package com.evlavik.model.response.recommend;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class RecommendTeacherColumnResponseObject extends ResponseBaseObject implements Serializable {

    /**
     * Explicit serial version id; changing it makes previously serialized instances of this class
     * fail to deserialize.
     */
    private static final long serialVersionUID = 304424413029556425L;

    /** 老师Column信息 */
    private RecommendTeacherColumnResponseParam recommendTeacherColumn;

    public RecommendTeacherColumnResponseParam getRecommendTeacherColumn() {
        return recommendTeacherColumn;
    }

    public void setRecommendTeacherColumn(RecommendTeacherColumnResponseParam recommendTeacherColumn) {
        this.recommendTeacherColumn = recommendTeacherColumn;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RecommendTeacherColumnResponseObject [");
        // With no column set the result is just RecommendTeacherColumnResponseObject [].
        if (recommendTeacherColumn != null) {
            builder.append("recommendTeacherColumn=");
            builder.append(recommendTeacherColumn);
        }
        builder.append("]");
        return builder.toString();
    }
}
