/*
 * Paging values for a list request: a first-query time string plus boxed page and row counts,
 * stored as given with no checking.
 */
package com.evlavik.model.request.famousMaster;

/**
 * 名家作品列表分页参数
 */
public class FamousMasterWorkPageParam {
    private String firstQueryTime;
    private Integer  page;
    /**
     * Integer rather than int, so a missing row count stays null and callers must check before
     * unboxing.
     */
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
