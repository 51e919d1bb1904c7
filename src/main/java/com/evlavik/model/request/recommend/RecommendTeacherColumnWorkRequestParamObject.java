package com.evlavik.model.request.recommend;

import com.evlavik.model.request.PaginationBaseObject;

/**
 * 导师专栏作品分页参数
 */
public class RecommendTeacherColumnWorkRequestParamObject extends PaginationBaseObject {
}
