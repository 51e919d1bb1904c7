/*
 * Adds nothing to view.CircleImageView: the constructors only forward, and the two-argument one
 * lets layouts inflate it from XML under this package name.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（作品详情页的发布者头像）：与 view.CircleImageView 相同。
 */
public class CircleImageView extends com.evlavik.huashizhijia.view.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
