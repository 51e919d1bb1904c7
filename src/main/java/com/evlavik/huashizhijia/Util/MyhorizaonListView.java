/*
 * Adds nothing to HorizontalListView. Each constructor passes its arguments straight through, so
 * layouts can use the class under this name.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发布页里横排的老师头像列表
 */
public class MyhorizaonListView extends HorizontalListView {

	public MyhorizaonListView(Context context) {
		super(context);
	}

	public MyhorizaonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyhorizaonListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
