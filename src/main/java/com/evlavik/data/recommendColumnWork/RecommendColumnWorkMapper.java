/*
 * Declares one query that returns RecommendColumnWorkModel rows, using a RecommendColumnWorkModel
 * as the search criteria.
 */
package com.evlavik.data.recommendColumnWork;

import com.evlavik.model.recommend.RecommendColumnWorkModel;

import java.util.List;

public interface RecommendColumnWorkMapper {
    List<RecommendColumnWorkModel> findRecommendWork(RecommendColumnWorkModel entityJsonModel);
}
