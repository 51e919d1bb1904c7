package com.evlavik.model.request.recommendation;

import com.evlavik.model.request.PaginationBaseObject;

/**
 * 推荐专栏分页参数
 */
public class RecommendationRequestParamObject extends PaginationBaseObject {
}
