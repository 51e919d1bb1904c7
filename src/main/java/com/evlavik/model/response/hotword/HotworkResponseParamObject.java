package com.evlavik.model.response.hotword;

/**
 * 热门作品
 */
public class HotworkResponseParamObject {
}
