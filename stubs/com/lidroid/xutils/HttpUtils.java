/*
 * Stand-in for xUtils 2's HttpUtils: small working replacement, written from the app's callers
 * (no registry serves xUtils 2). send(...) really sends the request with HttpURLConnection on a
 * background thread: for POST it writes the RequestParams body entity (httpcore's HttpEntity,
 * with its content type) to the connection. A 2xx answer is read as UTF-8 text and handed to
 * onSuccess as ResponseInfo<String>.result; any other status or an I/O error goes to onFailure
 * with an HttpException and its message. Both callbacks run on the main thread.
 */
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	/** Connect and read timeout, in milliseconds, when none is given. */
	private static final int DEFAULT_TIMEOUT = 15000;

	private final int timeout;

	public HttpUtils() {
		this(DEFAULT_TIMEOUT);
	}

	/** @param timeout connect and read timeout in milliseconds */
	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final String text = execute(method, url, params);
					mainHandler.post(new Runnable() {
						@Override
						@SuppressWarnings("unchecked")
						public void run() {
							callBack.onSuccess((ResponseInfo<T>) new ResponseInfo<String>(text));
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(false);
			conn.setRequestMethod(method.name());
			HttpEntity entity = params == null ? null : params.getBodyEntity();
			if (method == HttpRequest.HttpMethod.POST && entity != null) {
				conn.setDoOutput(true);
				Header contentType = entity.getContentType();
				if (contentType != null) {
					conn.setRequestProperty("Content-Type", contentType.getValue());
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (HttpException e) {
			throw e;
		} catch (Exception e) {
			HttpException error = new HttpException(String.valueOf(e.getMessage()));
			error.initCause(e);
			throw error;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
