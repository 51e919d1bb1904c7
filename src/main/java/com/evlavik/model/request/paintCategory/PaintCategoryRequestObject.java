/*
 * Carries only paging, as a shared PaginationBaseObject, and adds no filter param beyond what
 * RequestBaseObject supplies.
 */
package com.evlavik.model.request.paintCategory;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class PaintCategoryRequestObject extends RequestBaseObject {

	private PaginationBaseObject pagination;

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
