package com.evlavik.huashizhijia.Util;

/**
 * 无限轮播viewpager的监听接口
 *
 */
public interface InfiniteLoopViewPagerClickListener {
	/**
	 * 实现轮播图片的点击事件
	 */
	void doClickViewPager(int id);

}
