/*
 * Tests five app-information jobs. Each one calls the test server with a request built by req()
 * and checks the errorCode and payload of the JSON reply. Expected values are read live from the
 * database with scalar or from the dictionary with dict, so the tests follow whatever rows the
 * test database holds.
 */
package com.evlavik.action;

import static com.evlavik.TestServer.call;
import static com.evlavik.TestServer.dict;
import static com.evlavik.TestServer.exec;
import static com.evlavik.TestServer.req;
import static com.evlavik.TestServer.scalar;
import static com.evlavik.TestServer.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** 1003 check for update, 1004 ads, 1009 member degrees, 1016 provinces, 1029 app texts. */
public class AppInfoJobsTest {

	@Test
	public void checkUpdateComparesWithNewestVersionOfThePlatform() throws Exception {
		// Both lookups sort by versionnum + 0, which makes the database compare the version
		// strings as numbers instead of text, so both pick the same newest row for platform 0.
		String addr = (String) scalar("SELECT addr FROM app_version WHERE plat = '0' ORDER BY versionnum + 0 DESC LIMIT 1");
		String newest = (String) scalar("SELECT versionnum FROM app_version WHERE plat = '0' ORDER BY versionnum + 0 DESC LIMIT 1");
		// Sending exactly the newest stored version must give isNeedUpdate 0, yet the newest row's
		// address is still returned as updateUrl.
		JSONObject current = call(1003, req().fluentPut("version", newest));
		assertEquals("00000", current.getString("errorCode"));
		assertEquals("0", current.getJSONObject("data").getString("isNeedUpdate"));
		assertEquals(addr, current.getJSONObject("data").getString("updateUrl"));
		// V1.0 is expected to be older than the newest stored version, so an update is required,
		// and the URL is the same one.
		JSONObject old = call(1003, req().fluentPut("version", "V1.0"));
		assertEquals("1", old.getJSONObject("data").getString("isNeedUpdate"));
		assertEquals(addr, old.getJSONObject("data").getString("updateUrl"));
		// versions compare part by part: 2.10 is newer than 2.8
		assertEquals("0", call(1003, req().fluentPut("version", "2.10")).getJSONObject("data").getString("isNeedUpdate"));
		// Without a platform field the job is expected to answer error code 00003.
		assertEquals("00003", call(1003, req().fluentRemove("platform")).getString("errorCode"));
	}

	@Test
	public void adsOfAPosition() throws Exception {
		String position = uid();
		// Only the first ad uses the shared position; the second gets a fresh uid, so exactly one
		// ad must come back. Its info has surrounding spaces so the test can check that the reply
		// trims them.
		exec("INSERT INTO ad (id, position, addr, info, islink) VALUES (?, ?, 'a.png', ' spring sale ', '1')", uid(), position);
		exec("INSERT INTO ad (id, position, addr, info, islink) VALUES (?, ?, 'other.png', 'x', '0')", uid(), uid());
		JSONObject reply = call(1004, req().fluentPut("param", new JSONObject().fluentPut("position", position)));
		assertEquals("00000", reply.getString("errorCode"));
		JSONArray ads = reply.getJSONArray("ad");
		assertEquals(1, ads.size());
		// The expected address is RESOURCE_PATH, then AD_IMG, then the stored file name, and the
		// islink column is reported as isLink.
		assertEquals(dict("RESOURCE_PATH") + dict("AD_IMG") + "a.png", ads.getJSONObject(0).getString("addr"));
		assertEquals("spring sale", ads.getJSONObject(0).getString("info"));
		assertEquals("1", ads.getJSONObject(0).getString("isLink"));
		// A blank position is refused just like a missing one.
		assertEquals("00003", call(1004, req().fluentPut("param", new JSONObject().fluentPut("position", " "))).getString("errorCode"));
	}

	@Test
	public void memberDegrees() throws Exception {
		JSONObject reply = call(1009, req());
		assertEquals("00000", reply.getString("errorCode"));
		JSONArray list = reply.getJSONArray("memberDegree");
		// The list length must equal the whole table. The first entry's name is checked against
		// its own row, found by degreeId, so the test assumes no particular order.
		assertEquals(((Number) scalar("SELECT COUNT(*) FROM member_degree")).intValue(), list.size());
		JSONObject first = list.getJSONObject(0);
		assertEquals(scalar("SELECT name FROM member_degree WHERE id = ?", first.getString("degreeId")), first.getString("name"));
	}

	@Test
	public void provinces() throws Exception {
		JSONObject reply = call(1016, req());
		assertEquals("00000", reply.getString("errorCode"));
		JSONArray list = reply.getJSONArray("lstProvince");
		// The same pattern as member degrees: full count, then one entry checked by its own id.
		assertEquals(((Number) scalar("SELECT COUNT(*) FROM province")).intValue(), list.size());
		JSONObject first = list.getJSONObject(0);
		assertEquals(scalar("SELECT name FROM province WHERE id = ?", first.getString("provinceId")), first.getString("name"));
	}

	@Test
	public void appTexts() throws Exception {
		// The requestType sent is the index into this array. For example, 0 asks for SERVICE_FIRE
		// and 3 for MIANZE_INPRODUCE, and the content must equal that dictionary entry. The code
		// string doubles as the assertion message.
		String[] codes = {"SERVICE_FIRE", "SCORE_STAND", "ABOUT_US", "MIANZE_INPRODUCE"};
		for (int i = 0; i < codes.length; i++) {
			JSONObject reply = call(1029, req().fluentPut("param", new JSONObject().fluentPut("requestType", "" + i)));
			assertEquals("00000", reply.getString("errorCode"));
			assertEquals(codes[i], dict(codes[i]), reply.getJSONObject("data").getString("content"));
		}
		// An unknown requestType still succeeds with 00000 but carries no data object.
		JSONObject unknown = call(1029, req().fluentPut("param", new JSONObject().fluentPut("requestType", "9")));
		assertEquals("00000", unknown.getString("errorCode"));
		assertNull(unknown.get("data"));
	}
}
