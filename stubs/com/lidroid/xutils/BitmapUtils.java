/*
 * Stand-in for xUtils 2's BitmapUtils: small working replacement, written from the app's
 * callers (no registry serves xUtils 2). display(View, url) shows the configured loading image
 * at once, then loads the picture on a background thread (http/https through HttpURLConnection,
 * anything else as a file path), decodes it with BitmapFactory and sets it on the main thread:
 * setImageBitmap on an ImageView, the background on any other view. When the url is empty or the
 * load or decode fails, the configured failed image is shown instead. The two images are the
 * ones configured when display is called.
 */
package com.lidroid.xutils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class BitmapUtils {

	private static final int TIMEOUT = 15000;

	private final Context context;
	private int loadingImage;
	private int loadFailedImage;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		this.loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		this.loadFailedImage = resId;
		return this;
	}

	public void display(final View container, final String uri) {
		final int failedImage = loadFailedImage;
		if (loadingImage != 0) {
			setResource(container, loadingImage);
		}
		if (uri == null || uri.length() == 0) {
			if (failedImage != 0) {
				setResource(container, failedImage);
			}
			return;
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							if (container instanceof ImageView) {
								((ImageView) container).setImageBitmap(bitmap);
							} else {
								container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
							}
						} else if (failedImage != 0) {
							setResource(container, failedImage);
						}
					}
				});
			}
		}.start();
	}

	private static Bitmap load(String uri) {
		if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
			return BitmapFactory.decodeFile(uri);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void setResource(View container, int resId) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageResource(resId);
		} else {
			container.setBackgroundResource(resId);
		}
	}
}
