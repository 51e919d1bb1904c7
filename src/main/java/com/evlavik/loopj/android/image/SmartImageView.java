package com.evlavik.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evlavik.huashizhijia.Util.HttpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that can show an image from a URL. The image is loaded on a background thread
 * and set on the main thread; if setImageUrl is called again in the meantime (a recycled list
 * row), the late result is dropped. It is also a plain ImageView, so other loaders may target it.
 */
public class SmartImageView extends ImageView {

	private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Counts requests, so that only the latest one sets the image. */
	private int requestId;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null);
	}

	/**
	 * Loads the image at url; fallbackResource (may be null) is shown while loading and when the
	 * url is empty or cannot be loaded.
	 */
	public void setImageUrl(String url, Integer fallbackResource) {
		if (url == null || "".equals(url)) {
			requestId++;
			if (fallbackResource != null) {
				setImageResource(fallbackResource);
			}
			return;
		}
		setImage(new WebImage(url), fallbackResource);
	}

	/**
	 * Loads any SmartImage in the background and shows it.
	 */
	public void setImage(final SmartImage image, final Integer fallbackResource) {
		final int id = ++requestId;
		if (fallbackResource != null) {
			setImageResource(fallbackResource);
		}
		final Context context = getContext().getApplicationContext();
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = image.getBitmap(context);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (id != requestId) {
							return;
						}
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}
					}
				});
			}
		});
	}

	/**
	 * An image downloaded from a URL.
	 */
	static class WebImage implements SmartImage {
		private final String url;

		WebImage(String url) {
			this.url = url;
		}

		@Override
		public Bitmap getBitmap(Context context) {
			byte[] bytes = HttpUtil.getImageFromNet(url, "get");
			return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
	}
}
