/*
 * Small shared helpers: a toast that works from any thread, a device identifier that stays the
 * same, and short forms of large counts.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * 常用工具：提示、设备号、数字格式
 */
public class UTil {

	/**
	 * 短提示。在工作线程里调用时交给主线程显示。
	 */
	public static void ShowToast(final Context context, final String msg) {
		// Toast.makeText throws on a thread without a Looper, so calls from other threads are
		// posted to the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 设备号，每个请求的 appDeviceNumber。取 ANDROID_ID；取不到时生成一个，存在 "device" 里，以后一直用它。
	 * 从不返回空串。
	 */
	public static String getappNumber(Context context) {
		String number = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A non-empty ANDROID_ID is used directly; the stored fallback is only read when the
		// system gives none.
		if (number != null && !"".equals(number)) {
			return number;
		}
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		number = sp.getString("appNumber", "");
		if ("".equals(number)) {
			// A random UUID without its dashes is 32 hex characters. commit writes before
			// returning, so later calls read the same value.
			number = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("appNumber", number).commit();
		}
		return number;
	}

	/**
	 * 数量显示：一万以下原样；一万起保留一位小数，mode 0 写 "万"（如 1.2万），mode 1 写 "w"（如 1.2w，用在小图标旁）。
	 * 空值显示 0，不是数字的原样返回。
	 */
	public static String formatNum(String num, int mode) {
		if (num == null || "".equals(num.trim())) {
			return "0";
		}
		BigDecimal value;
		try {
			value = new BigDecimal(num.trim());
		} catch (NumberFormatException e) {
			// Text that is not a number, such as "abc", is returned unchanged.
			return num;
		}
		BigDecimal wan = new BigDecimal(10000);
		if (value.compareTo(wan) < 0) {
			// Values below 10000, including negatives, return the trimmed original text, so "0500"
			// stays "0500".
			return num.trim();
		}
		// Cuts to one decimal and drops a trailing zero. For example, 12345 gives 1.2 and 20000
		// gives 2; toPlainString keeps 100000 as "10" rather than "1E+1".
		String s = value.divide(wan, 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
		return mode == 1 ? s + "w" : s + "万";
	}
}
