/*
 * Checks in the background whether any active network is connected. When none is, it posts a
 * "network unavailable" toast to the main looper.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 每次请求前查一下网络，没有网时提示用户。
 * 由 HttpSendUtil.postRequestConn 在工作线程里执行，所以不碰界面，提示交给主线程。
 */
public class netWorkTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;

	public netWorkTask(Context context) {
		// Keeping the application context means the task holds no Activity.
		this.context = context.getApplicationContext();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (!result) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
