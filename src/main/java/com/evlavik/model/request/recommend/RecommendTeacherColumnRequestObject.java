package com.evlavik.model.request.recommend;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 程序名：查看导师专栏请求实体类
 * 功能详细描述：此类用于接收外界发送来的请求参数
 */
public class RecommendTeacherColumnRequestObject extends RequestBaseObject {
}
