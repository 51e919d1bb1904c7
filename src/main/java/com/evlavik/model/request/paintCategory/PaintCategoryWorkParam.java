/*
 * Holds one string, paintCategoryCategoryId, with a getter, a setter and a toString that prints
 * it.
 */
package com.evlavik.model.request.paintCategory;

public class PaintCategoryWorkParam {

    private String paintCategoryCategoryId;

    public String getPaintCategoryCategoryId() {
        return paintCategoryCategoryId;
    }

    public void setPaintCategoryCategoryId(String paintCategoryCategoryId) {
        this.paintCategoryCategoryId = paintCategoryCategoryId;
    }

    @Override
    public String toString() {
        // A null id prints as null inside the brackets.
        return "PaintCategoryWorkParam [paintCategoryCategoryId=" + paintCategoryCategoryId
                + "]";
    }
}
