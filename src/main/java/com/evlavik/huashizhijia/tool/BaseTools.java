/*
 * Returns the pixel width of the activity's default display, read into a new DisplayMetrics.
 */
package com.evlavik.huashizhijia.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

public class BaseTools {

	/**
	 * 获取屏幕的宽度(像素)
	 */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
