package com.evlavik.huashizhijia.Util;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import evlavikBean.EvlavikTest;

public class HttpSendUtilTest extends AppTestBase {

	/** The app's wire format reaches Do and Do's reply reads back through comDescry. */
	@Test
	public void requestMadeByTheAppComesBackReadable() throws Exception {
		HttpSendUtil http = new HttpSendUtil(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
		String reply = http.postRequestConn("9999", EvlavikTest.comEncry("{\"version\":\"2.8\",\"platform\":\"0\"}"),
				RuntimeEnvironment.getApplication());
		JSONObject json = JSON.parseObject(new String(EvlavikTest.comDescry(reply), "UTF-8"));
		assertEquals("00001", json.getString("errorCode"));
	}
}
