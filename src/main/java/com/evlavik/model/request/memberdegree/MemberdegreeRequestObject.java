/*
 * Adds no fields, so the request carries only what RequestBaseObject defines.
 */
package com.evlavik.model.request.memberdegree;

import com.evlavik.model.request.base.RequestBaseObject;

public class MemberdegreeRequestObject extends RequestBaseObject {
}
