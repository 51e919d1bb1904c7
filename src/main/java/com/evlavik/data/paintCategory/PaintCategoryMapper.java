/*
 * Declares a PaintCategoryModel list query and a count query that take the same
 * PaintCategoryRequestObject, so the rows and their total come from the same criteria.
 */
package com.evlavik.data.paintCategory;

import com.evlavik.model.paintCategory.PaintCategoryModel;
import com.evlavik.model.request.paintCategory.PaintCategoryRequestObject;

import java.util.List;

public interface PaintCategoryMapper {


    public List<PaintCategoryModel> queryPaintCategoryList(PaintCategoryRequestObject requestObject);
    public int countPaintCategoryList(PaintCategoryRequestObject requestObject);

}
