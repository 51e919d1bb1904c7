package com.evlavik.model.request.hotword;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 获取热词信息
 */
public class HotwordRequestObject extends RequestBaseObject {
}
