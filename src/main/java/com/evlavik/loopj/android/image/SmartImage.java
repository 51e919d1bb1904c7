package com.evlavik.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image that can be loaded as a bitmap.
 */
public interface SmartImage {
	/**
	 * The context is passed on each call, so implementations need not hold one.
	 */
	Bitmap getBitmap(Context context);
}
