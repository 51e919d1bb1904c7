/*
 * Declares one query that returns WorkCategoryModel rows filtered by a WorkCategoryModel.
 */
package com.evlavik.data.score;

import com.evlavik.model.score.WorkCategoryModel;

import java.util.List;

public interface WorkCategoryMapper {

    List<WorkCategoryModel> queryList(WorkCategoryModel entityJsonModel);
}
