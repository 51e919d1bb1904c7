/*
 * Decodes bitmaps with less memory. Resource images are read as 2-byte RGB_565 pixels. Existing
 * bitmaps are encoded again and decoded with a power-of-two sample size chosen from the screen
 * width.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省内存地读图，避免 OOM
 */
public class SolutionOOM {

	/**
	 * 以 RGB_565 读本地资源图。
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 把已有的图（如网上取来的头像）重新压一份，宽高超过屏幕宽时按 2 的倍数缩小。保留透明部分。
	 */
	public static Bitmap readNetBitMap(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless and keeps the alpha channel; for PNG the quality value 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] data = baos.toByteArray();
		int max = context.getResources().getDisplayMetrics().widthPixels;
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		int sample = 1;
		// Doubles the sample size until the longest side fits the screen width. With a longest
		// side of 3000 and width 1080: 3000 and then 1500 are too wide, so it stops at 4 (750). A
		// width of 0 leaves 1.
		while (max > 0 && longest / sample > max) {
			sample *= 2;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = sample;
		Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		// Falls back to the original bitmap when decoding fails.
		return result != null ? result : bitmap;
	}
}
