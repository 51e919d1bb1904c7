package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 请求区域信息接口请求参数
 */
public class ProvinceRequestObject extends RequestBaseObject {
}
