/*
 * Is a ViewPager whose touch interception swallows any IllegalArgumentException thrown by the
 * superclass.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片（PhotoView）的 ViewPager：缩放手势偶尔让 ViewPager 抛 IllegalArgumentException，这里吞掉。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Returning false leaves the event with the child view instead of letting the pager
			// take over the gesture.
			return false;
		}
	}
}
