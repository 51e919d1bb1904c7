package com.evlavik.data.notice;

/**
 * <p>
 * 通知持久层接口
 * </p>
 */
public interface MemberWorkRelMapper{

}
