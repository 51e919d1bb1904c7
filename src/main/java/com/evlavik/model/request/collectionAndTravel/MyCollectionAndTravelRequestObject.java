/*
 * Pairs a paging object with a filter param, both held as separate fields on top of
 * RequestBaseObject; callers set each independently and this class requires neither.
 */
package com.evlavik.model.request.collectionAndTravel;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 我的足迹/收藏
 */
public class MyCollectionAndTravelRequestObject extends RequestBaseObject {
    /**
     * Paging state: a first query time, a page number and a row count.
     */
    private MyCollectionOrTravlePageParam pagination;
    private MyCollectionOrTravleParam param;

    public MyCollectionOrTravleParam getParam() {
        return param;
    }

    public void setParam(MyCollectionOrTravleParam param) {
        this.param = param;
    }

    public MyCollectionOrTravlePageParam getPagination() {
        return pagination;
    }

    public void setPagination(MyCollectionOrTravlePageParam pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        return "MyCollectionAndTravelRequestObject [pagination=" + pagination + ", param=" + param + "]";
    }
}
