/*
 * Describes one teacher column: a name, a hasNotice value and a list of
 * RecommendTeacherColumnResponseParamWork entries. It is Serializable with an explicit id, and
 * serializing it also writes the work list, so the list and its elements must be serializable at
 * runtime. toString prints hasNotice, name and work in that order, skipping any that are null.
 */
package com.evlavik.model.response.recommend;

import java.io.Serializable;
import java.util.List;

public class RecommendTeacherColumnResponseParam implements Serializable {
    private static final long serialVersionUID = -1700701442765301343L;
    /**
     * Teacher信息
     */
    private String name;
    /**
     * Stored as a string; which value marks a notice is left to producer and consumer.
     */
    private String hasNotice;
    /**
     * May be null, and the getter returns the field as it is, so callers iterating it should check
     * first.
     */
    private List<RecommendTeacherColumnResponseParamWork> work;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHasNotice() {
        return hasNotice;
    }

    public void setHasNotice(String hasNotice) {
        this.hasNotice = hasNotice;
    }

    public List<RecommendTeacherColumnResponseParamWork> getWork() {
        return work;
    }

    public void setWork(List<RecommendTeacherColumnResponseParamWork> work) {
        this.work = work;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RecommendTeacherColumnResponseParam [");
        // Only non-null fields are appended; with just an empty work list the output is
        // RecommendTeacherColumnResponseParam [work=[]].
        if (hasNotice != null) {
            builder.append("hasNotice=");
            builder.append(hasNotice);
            builder.append(", ");
        }
        if (name != null) {
            builder.append("name=");
            builder.append(name);
            builder.append(", ");
        }
        if (work != null) {
            builder.append("work=");
            builder.append(work);
        }
        builder.append("]");
        return builder.toString();
    }
}
