/*
 * Plain holder for three paging values, a first-query time string and boxed page and row counts,
 * with no defaults or validation.
 */
package com.evlavik.model.request.collectionAndTravel;

/**
 * 我的足迹/收藏分页参数
 */
public class MyCollectionOrTravlePageParam {
    private String firstQueryTime;
    /**
     * Boxed Integer, so an absent page stays null instead of defaulting to zero; unboxing it
     * without a check throws NullPointerException.
     */
    private Integer  page;
    private Integer rows;

    public Integer getRows() {
        return rows;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        return "PaintCategoryPageParam [firstQueryTime=" + firstQueryTime + ", page=" + page
                + ", rows=" + rows + "]";
    }
}
