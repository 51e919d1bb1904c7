package com.evlavik.model.request.scoreWork;

import com.evlavik.model.request.PaginationBaseObject;

/**
 * 评分作品搜索分页参数
 */
public class ScoreWorkPaginationParam extends PaginationBaseObject {
}
