/*
 * Crops the largest centered square out of a bitmap and returns a new ARGB_8888 bitmap in which
 * only the inscribed circle is painted and the corners are transparent; the input bitmap is not
 * changed.
 */
package com.evlavik.huashizhijia.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 圆形头像
 */
public class Circle {

	/**
	 * 取图中间的正方形，裁成圆形，圆外透明。
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		// For a 200 x 100 image, size is 100, left is 50 and top is 0, so columns 50 to 149 are
		// kept.
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the photo only where the opaque circle was just drawn, which is why the
		// circle must be drawn before the photo.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}
}
