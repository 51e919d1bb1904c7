package com.evlavik.model.request.collectionAndTravel;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 清空我的足迹和收藏
 */
public class ClearMyTravelRequestObject extends RequestBaseObject {
}
