/*
 * Carries a work-category request using only the inherited base fields.
 */
package com.evlavik.model.request.score;

import com.evlavik.model.request.base.RequestBaseObject;

public class WorkCategoryRequestObject extends RequestBaseObject {
}
