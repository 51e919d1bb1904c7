/*
 * Tests the work-category, teacher-photo, topic and master jobs. Each test seeds rows with exec
 * and the member and work helpers, calls the job, and compares the reply with what the database
 * holds. Seeded ids come from uid(), and replies also contain existing data, so tests locate their
 * own rows with find by key rather than by position. The topic helper builds one fixture that both
 * topic tests share.
 */
package com.evlavik.action;

import static com.evlavik.TestServer.call;
import static com.evlavik.TestServer.db;
import static com.evlavik.TestServer.dict;
import static com.evlavik.TestServer.exec;
import static com.evlavik.TestServer.member;
import static com.evlavik.TestServer.pagination;
import static com.evlavik.TestServer.phone;
import static com.evlavik.TestServer.req;
import static com.evlavik.TestServer.scalar;
import static com.evlavik.TestServer.time;
import static com.evlavik.TestServer.uid;
import static com.evlavik.TestServer.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** 1014 work categories, 1017 teacher photos, 1019 topics, 1025 works of a topic, 1026 famous masters, 1027 a master's works. */
public class CategoryJobsTest {

	/**
	 * Casts scalar's result to Number and returns it as an int, so it suits COUNT(*) or numeric
	 * columns such as looknum.
	 */
	private static int count(String sql, Object... params) throws Exception {
		return ((Number) scalar(sql, params)).intValue();
	}

	/**
	 * Returns the first element whose key equals value, or null when none matches. Tests use it
	 * both to pick out seeded rows and to prove that an entry is absent. value must not be null,
	 * because equals is called on it.
	 */
	private static JSONObject find(JSONArray list, String key, String value) {
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.getJSONObject(i).getString(key))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void workCategoriesWithAttributes() throws Exception {
		String gone = uid();
		// A category with isdelete 1 is seeded so the test can show that deleted categories are
		// left out of both the list and its size.
		exec("INSERT INTO work_category (id, name, icon, isdelete) VALUES (?, 'Gone', 'g.png', '1')", gone);
		JSONObject reply = call(1014, req());
		assertEquals("00000", reply.getString("errorCode"));
		JSONArray list = reply.getJSONArray("lstCategory");
		assertEquals(count("SELECT COUNT(*) FROM work_category WHERE isdelete = '0'"), list.size());
		assertEquals(null, find(list, "categoryId", gone));
		// MIN(id) picks a stable live category to inspect. The test assumes that category has at
		// least one attribute, because the first attribute is read without a size check.
		JSONObject c = find(list, "categoryId", (String) scalar("SELECT MIN(id) FROM work_category WHERE isdelete = '0'"));
		String id = c.getString("categoryId");
		assertEquals(scalar("SELECT name FROM work_category WHERE id = ?", id), c.getString("name"));
		// The icon is expected as RESOURCE_PATH plus CATEGORY_IMG plus the stored file name.
		assertEquals(dict("RESOURCE_PATH") + dict("CATEGORY_IMG") + scalar("SELECT icon FROM work_category WHERE id = ?", id), c.getString("icon"));
		JSONArray attrs = c.getJSONArray("lstCategoryAttr");
		assertEquals(count("SELECT COUNT(*) FROM work_category_attr WHERE categoryid = ?", id), attrs.size());
		JSONObject a = attrs.getJSONObject(0);
		assertEquals(id, a.getString("categoryId"));
		// The attribute name is looked up by both attrId and categoryId, so an attribute listed
		// under the wrong category would fail here.
		assertEquals(scalar("SELECT name FROM work_category_attr WHERE id = ? AND categoryid = ?", a.getString("attrId"), id), a.getString("name"));
	}

	@Test
	public void teacherPhotosOfTheFirstFour() throws Exception {
		// The id gets a 000 prefix so that, under a string ORDER BY id, the new user sorts near
		// the front and a non-blank photo is likely among the first four.
		exec("INSERT INTO sys_user (id, name, photo) VALUES (?, 'Teacher', ?)", "000" + uid(), uid() + ".png");
		List<String> expected = new ArrayList<String>();
		// The expected list takes the first four users by id and skips null or blank photos while
		// keeping their order. The reply must equal it exactly, so it may hold fewer than four
		// entries.
		try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT photo FROM sys_user ORDER BY id LIMIT 4")) {
			while (rs.next()) {
				if (rs.getString(1) != null && !rs.getString(1).trim().isEmpty()) {
					expected.add(dict("RESOURCE_PATH") + dict("WORK_IMG") + rs.getString(1));
				}
			}
		}
		JSONObject reply = call(1017, req());
		assertEquals("00000", reply.getString("errorCode"));
		List<String> photos = new ArrayList<String>();
		for (int i = 0; i < reply.getJSONArray("data").size(); i++) {
			photos.add(reply.getJSONArray("data").getJSONObject(i).getString("photo"));
		}
		assertFalse(photos.isEmpty());
		assertEquals(expected, photos);
	}

	/** A topic created a second ago with two works of publisher, one of them commented twice and collected by fan. */
	private static String topic(String publisher, String fan, String[] works) throws Exception {
		// works must have length two. Its slots receive the two live works, oldest first: three
		// seconds ago, then two seconds ago.
		String topic = uid();
		exec("INSERT INTO paint_category (id, name, icon, createdate) VALUES (?, 'Topic', 't.png', ?)", topic, time(-1000));
		works[0] = work(publisher, "1", time(-3000));
		works[1] = work(publisher, "1", time(-2000));
		for (String w : works) {
			exec("INSERT INTO paint_category_work (id, categoryid, workid) VALUES (?, ?, ?)", uid(), topic, w);
		}
		// Both comments go on works[1], and only works[1] is collected by fan with a type 0
		// relation. The newer work should therefore show commentNum 2 and isCollection 1, while
		// works[0] shows 0 for both.
		exec("INSERT INTO paint_work_comment (id, workid, memberid, content, publishdate) VALUES (?, ?, ?, 'a', NOW()), (?, ?, ?, 'b', NOW())",
				uid(), works[1], fan, uid(), works[1], fan);
		exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, '0', NOW())", uid(), fan, works[1]);
		// a deleted work of the topic
		String gone = work(publisher, "1", time(-1000));
		// The work is marked deleted but still linked to the topic, so a workNum or total of 2
		// shows that deleted works are not counted.
		exec("UPDATE work SET isdelete = '1' WHERE id = ?", gone);
		exec("INSERT INTO paint_category_work (id, categoryid, workid) VALUES (?, ?, ?)", uid(), topic, gone);
		return topic;
	}

	@Test
	public void paintCategories() throws Exception {
		String topic = topic(member(phone()), member(phone()), new String[2]);
		// A page size of 1000 lets the freshly created topic appear on the first page next to
		// existing topics.
		JSONObject reply = call(1019, req().fluentPut("pagination", pagination(1, 1000, null)));
		assertEquals("00000", reply.getString("errorCode"));
		assertNotNull(reply.getString("firstQueryTime"));
		JSONObject mine = find(reply.getJSONArray("lstWork"), "paintCategoryId", topic);
		assertEquals("Topic", mine.getString("name"));
		// workNum is 2, not 3: the deleted third link is not counted.
		assertEquals("2", mine.getString("workNum"));
		assertEquals(dict("RESOURCE_PATH") + dict("CATEGORY_IMG") + "t.png", mine.getString("icon"));
	}

	@Test
	public void worksOfAPaintCategory() throws Exception {
		String publisher = member(phone());
		// The publisher's photo and province are set so the reply's publisher fields can be
		// checked against fixed values.
		exec("UPDATE member SET photo = 'me.png', province = '110000' WHERE id = ?", publisher);
		String fan = member(phone());
		String[] works = new String[2];
		String topic = topic(publisher, fan, works);
		// someone else's collection is not the fan's
		exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, '0', NOW())", uid(), member(phone()), works[0]);
		// The topic goes under paintCategoryCategoryId, and userId names the viewer, whose
		// collections decide isCollection.
		JSONObject reply = call(1025, req().fluentPut("userId", fan).fluentPut("param", new JSONObject().fluentPut("paintCategoryCategoryId", topic))
				.fluentPut("pagination", pagination(1, 10, null)));
		assertEquals("00000", reply.getString("errorCode"));
		assertEquals("2", reply.getString("total"));
		JSONArray list = reply.getJSONArray("lstWork");
		// Works are expected newest first, so works[1], created two seconds ago, leads works[0],
		// created three seconds ago. The publisher name is expected as nick- followed by the
		// member id.
		JSONObject newest = list.getJSONObject(0);
		assertEquals(works[1], newest.getString("workId"));
		assertEquals("2", newest.getString("commentNum"));
		assertEquals("1", newest.getString("isCollection"));
		assertEquals("nick-" + publisher, newest.getString("publishorName"));
		assertEquals(dict("RESOURCE_PATH") + dict("MEMBER_IMG") + "me.png", newest.getString("publishorPhoto"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + works[1] + ".png", newest.getString("picUrl"));
		assertEquals(scalar("SELECT name FROM province WHERE id = '110000'"), newest.getString("provinceName"));
		assertEquals(works[0], list.getJSONObject(1).getString("workId"));
		// The other member's collection of works[0] must not count as the fan's.
		assertEquals("0", list.getJSONObject(1).getString("isCollection"));
		assertEquals("0", list.getJSONObject(1).getString("commentNum"));
	}

	@Test
	public void famousMasters() throws Exception {
		String master = member(phone());
		// Two works are added, so workNum must be 2, and looknum 5 must come back unchanged as
		// lookNum.
		exec("UPDATE member SET isteacher = '1', info = 'oil painter', photo = 'm.png', looknum = 5 WHERE id = ?", master);
		work(master, "3", time(-1000));
		work(master, "3", time(-1000));
		String student = member(phone());
		// A random userId and a very large page size put every teacher on one page, and total must
		// equal the count of live teachers.
		JSONObject reply = call(1026, req().fluentPut("userId", uid()).fluentPut("pagination", pagination(1, 100000, null)));
		assertEquals("00000", reply.getString("errorCode"));
		assertEquals("" + count("SELECT COUNT(*) FROM member WHERE isteacher = '1' AND isdelete = '0'"), reply.getString("total"));
		JSONObject mine = find(reply.getJSONArray("lstMember"), "memberId", master);
		assertEquals("oil painter", mine.getString("info"));
		assertEquals("2", mine.getString("workNum"));
		assertEquals("5", mine.getString("lookNum"));
		assertEquals(dict("RESOURCE_PATH") + dict("MEMBER_IMG") + "m.png", mine.getString("photo"));
		// A member who was never marked as a teacher must not be listed.
		assertEquals(null, find(reply.getJSONArray("lstMember"), "memberId", student));
	}

	@Test
	public void worksOfAMaster() throws Exception {
		String master = member(phone());
		exec("UPDATE member SET isteacher = '1' WHERE id = ?", master);
		String older = work(master, "3", time(-2000));
		String newer = work(master, "3", time(-1000));
		String fan = member(phone());
		// Only the older work is collected by the fan.
		exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, '0', NOW())", uid(), fan, older);
		JSONObject reply = call(1027, req().fluentPut("userId", fan).fluentPut("param", new JSONObject().fluentPut("memberId", master))
				.fluentPut("pagination", pagination(1, 10, null)));
		assertEquals("00000", reply.getString("errorCode"));
		assertEquals("2", reply.getString("total"));
		JSONArray list = reply.getJSONArray("lstWork");
		assertEquals(newer, list.getJSONObject(0).getString("workId"));
		assertEquals("0", list.getJSONObject(0).getString("isCollection"));
		assertEquals(older, list.getJSONObject(1).getString("workId"));
		assertEquals("1", list.getJSONObject(1).getString("isCollection"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + older + ".png", list.getJSONObject(1).getString("picUrl"));
		// One call listing the master's works is expected to leave the master's looknum at 1.
		assertEquals(1, count("SELECT looknum FROM member WHERE id = ?", master));
	}
}
