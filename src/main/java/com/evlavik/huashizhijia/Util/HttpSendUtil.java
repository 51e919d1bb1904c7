/*
 * Sends POST requests through xUtils HttpUtils clients while an overlay progress view is shown,
 * parses each response with fastjson and tells a Handler when results are ready. The two-argument
 * constructor builds one client and leaves hashmap null, so a response is kept through setJson.
 * The three-argument constructor builds threadcount clients and a map, so responses are kept in
 * getHashmap under the tag given by the caller. The array form of sendHttp uses count to notice
 * when every client has called back. postRequestConn is a separate blocking byte upload to
 * AppApplication.BASE_URL plus a path, returning the response text.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.app.AppApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class HttpSendUtil {

	/**
	 * One client per parallel request; index i sends Url[i] in the array form of sendHttp.
	 */
	private HttpUtils[] httputils;
	private Context context;

	private Handler handler;
	private JSONObject json;
	/**
	 * Null after the two-argument constructor; whether it is null decides where parsed responses
	 * are stored.
	 */
	private Map<String, JSONObject> hashmap;
	private View v;

	/**
	 * Number of callbacks received in the current batch; it goes back to 0 once it equals
	 * httputils.length.
	 */
	private int count = 0;
	private WindowManager windowManager;

	public HttpSendUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// A single client whose constructor is given 20000 as its timeout argument.
		httputils = new HttpUtils[]{new HttpUtils(20000)};

		if (windowManager == null || "".equals(windowManager)) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		if (v == null || "".equals(v)) {
			v = LayoutInflater.from(context).inflate(R.layout.processdialog,
					null);
		}
	}

	public HttpSendUtil(Context context, Handler handler, int threadcount) {
		this.context = context;
		this.handler = handler;
		hashmap = new HashMap<String, JSONObject>();
		httputils = new HttpUtils[threadcount];
		for (int i = 0; i < threadcount; i++) {
			// These clients use the HttpUtils default settings.
			httputils[i] = new HttpUtils();
		}
		if (windowManager == null || "".equals(windowManager)) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		if (v == null || "".equals(v)) {
			v = LayoutInflater.from(context).inflate(R.layout.processdialog,
					null);
		}

	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, JSONObject> getHashmap() {
		return hashmap;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	/**
	 * Adds the inflated processdialog view as a centered, wrap-content overlay; the request
	 * callbacks remove it again.
	 */
	public void showWindow() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.CENTER;
		windowManager.addView(v, params);
	}

	public void removeWindow() {
		if (windowManager != null && v != null) {
			windowManager.removeView(v);
		}
	}

	// 单线程，单一请求
	// url,jsonString,context
	public void sendHttp(String Url, String jsonString, final String contexttype) {
		
		showWindow();
		setType(contexttype);
		
		RequestParams requestParams = new RequestParams();
		try {
			// The JSON string is sent as a UTF-8 request body.
			HttpEntity entity = new StringEntity(jsonString, "UTF-8");
			requestParams.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httputils[0].send(HttpRequest.HttpMethod.POST, Url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						UTil.ShowToast(context, "网络异常");

						removeWindow();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						JSONObject object = JSONObject.parseObject(arg0.result);
						if (hashmap != null) {
							
							// The map is cleared first, so after sendHttp(url, body, "user") it
							// holds only the new response, under "user".
							hashmap.clear();
							hashmap.put(contexttype, object);
						} else {
							
							setJson(object);
						}
						removeWindow();
						// 500 is sent only on success, after the data is stored, so the handler
						// can read it; a failure only shows a toast and removes the overlay.
						handler.sendEmptyMessage(500);
					}
				});

	}

	// 多线程，多请求，
	public void sendHttp(String[] Url, String[] jsonString,
			final String[] contexttype) throws Exception {
		 
		showWindow();
		
		// Url must have exactly one entry per client, and jsonString and contexttype are read at
		// the same indexes.
		if (Url.length != httputils.length) {
			throw new IllegalArgumentException("传入的url与声明线程不一致");
		}
		if (hashmap != null) {
			hashmap.clear();
		}
		for (int i = 0; i < httputils.length; i++) {
			// Copied into a final local so each callback stores its response under its own tag.
			final String x = contexttype[i];
			RequestParams requestParams = new RequestParams();
			try {
				HttpEntity entity = new StringEntity(jsonString[i], "UTF-8");
				requestParams.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				UTil.ShowToast(context, "字符格式错误");
				e.printStackTrace();
			}
			httputils[i].send(HttpRequest.HttpMethod.POST, Url[i],
					requestParams, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// Failures count toward completion as well, so with 3 clients, 2
							// successes and 1 failure, the third callback sends 200 while the map
							// holds only 2 entries.
							count++;
							if (count == httputils.length) {
								count = 0;
								removeWindow();
								handler.sendEmptyMessage(200);
							}
							UTil.ShowToast(context, "网络异常");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {

							count++;
							JSONObject object = JSONObject.parseObject(arg0.result);
							if (hashmap != null) {
								hashmap.put(x, object);
							} else {
								setJson(object);
							}
							if (count == httputils.length) {
								count = 0;
								removeWindow();
								handler.sendEmptyMessage(200);
							}
						}
					});
		}
	}

	 
	// 封装的网络请求
	// s,调用接口链接     bytes,字节数组     
	public String postRequestConn(String s, byte[] bytes, Context context)
			throws UnsupportedEncodingException, IOException {
		// Stays empty when the server answers with any status other than 200.
		String data="";
		new netWorkTask(context).execute();
		String _postUrl = AppApplication.BASE_URL + s;
		URL url = new URL(_postUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestProperty("Content-Type","application/octet-stream");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-length", bytes.length + "");
		// Connecting and reading may each take up to 70000 ms.
		conn.setConnectTimeout(70000);
		conn.setReadTimeout(70000);
		conn.setRequestProperty("Charset", "UTF-8");
		OutputStream os = conn.getOutputStream();
		os.write(bytes, 0, bytes.length);
		os.close();
		// getResponseCode blocks until the server answers, so callers run this method on a worker
		// thread, as IndexTask does.
		int responseCode = conn.getResponseCode();
		if (HttpURLConnection.HTTP_OK == responseCode) {
			StringBuffer sb = new StringBuffer();
			String readLine;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			while ((readLine = reader.readLine()) != null) {
				// Each line, including the last, gets a trailing newline, so a one-line body abc
				// returns "abc\n".
				sb.append(readLine).append("\n");
			}
			reader.close();
			data = sb.toString();
		}
		return data;

	}

}
