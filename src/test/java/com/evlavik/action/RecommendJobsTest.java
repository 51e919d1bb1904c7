/*
 * Tests the recommend-column, notice and hot-word jobs. Helpers seed works into
 * recommend_column_work with a chosen isteachework flag, or build a whole column. The tests then
 * look for the seeded picture URLs or ids among replies that also carry existing data. Listing a
 * column's works is expected to raise that column's looknum. Listing notices is expected to record
 * them as seen, and the tests check this in the database and through the hasNotice flag of job
 * 1006.
 */
package com.evlavik.action;

import static com.evlavik.TestServer.call;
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
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** 1006 teacher column, 1007 its works, 1008 recommend columns, 1010 notices, 1013 hot words, 1023 works of a column. */
public class RecommendJobsTest {

	/** A work of the teacher column and one of another column; returns their picture URLs. */
	private static String[] teacherWork() throws Exception {
		// The first work is linked with isteachework 0 and the second with 1, each under a fresh
		// column id. The teacher column tests expect only the 0-flagged work to appear.
		String w = work(member(phone()), "3", time(-1000));
		exec("INSERT INTO recommend_column_work (id, recommendcolumnid, workid, isteachework) VALUES (?, ?, ?, '0')", uid(), uid(), w);
		String plain = work(member(phone()), "2", time(-1000));
		exec("INSERT INTO recommend_column_work (id, recommendcolumnid, workid, isteachework) VALUES (?, ?, ?, '1')", uid(), uid(), plain);
		// Picture URLs are RESOURCE_PATH plus WORK_IMG plus work id plus .png, the form in which
		// the replies are expected to report work pictures.
		String folder = dict("RESOURCE_PATH") + dict("WORK_IMG");
		return new String[] {folder + w + ".png", folder + plain + ".png"};
	}

	/**
	 * Gathers one key's values into a set, so membership can be checked regardless of order or
	 * duplicates.
	 */
	private static Set<String> values(JSONArray list, String key) {
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < list.size(); i++) {
			set.add(list.getJSONObject(i).getString(key));
		}
		return set;
	}

	@Test
	public void teacherColumn() throws Exception {
		String[] pics = teacherWork();
		// A freshly created member is sent as userId. The column name must come from the
		// RECOMMEND_TEACHER_COLUMN dictionary entry.
		JSONObject reply = call(1006, req().fluentPut("userId", member(phone())));
		assertEquals("00000", reply.getString("errorCode"));
		JSONObject column = reply.getJSONObject("recommendTeacherColumn");
		assertEquals(dict("RECOMMEND_TEACHER_COLUMN"), column.getString("name"));
		Set<String> shown = values(column.getJSONArray("work"), "picUrl");
		assertTrue(shown.contains(pics[0]));
		assertFalse(shown.contains(pics[1]));
	}

	@Test
	public void teacherColumnWorks() throws Exception {
		String[] pics = teacherWork();
		// A page of 1000 rows lets the seeded work show up among existing teacher works.
		JSONObject reply = call(1007, req().fluentPut("userId", uid()).fluentPut("pagination", pagination(1, 1000, null)));
		assertEquals("00000", reply.getString("errorCode"));
		assertNotNull(reply.getString("firstQueryTime"));
		JSONArray list = reply.getJSONArray("lstWork");
		Set<String> shown = values(list, "picUrl");
		assertTrue(shown.contains(pics[0]));
		assertFalse(shown.contains(pics[1]));
		// total counts every matching work while lstWork is a single page, so the only safe
		// assertion is that total is at least the page size.
		assertTrue(Integer.parseInt(reply.getString("total")) >= list.size());
	}

	/** A recommend column (created a second ago) with two works, one of them by a publisher nicknamed nick. */
	private static String column(String nick, String[] works) throws Exception {
		// looknum starts as NULL. The listing must still report lookNum 0, and the single later
		// call to 1023 must bring it to 1.
		String column = uid();
		exec("INSERT INTO recommend_column (id, name, picurl, looknum, createdate) VALUES (?, 'Column', 'c.png', NULL, ?)", column, time(-1000));
		String publisher = member(phone());
		exec("UPDATE member SET nickname = ? WHERE id = ?", nick, publisher);
		// works[0] is by an un-renamed member and gets the searchable info text. works[1] is newer
		// and by the nicknamed publisher, so each search flag picks a different work.
		works[0] = work(member(phone()), "2", time(-2000));
		works[1] = work(publisher, "2", time(-1000));
		exec("UPDATE work SET info = 'a quiet sunset lake' WHERE id = ?", works[0]);
		for (String w : works) {
			exec("INSERT INTO recommend_column_work (id, recommendcolumnid, workid, isteachework) VALUES (?, ?, ?, '1')", uid(), column, w);
		}
		// a work of another column
		String elsewhere = work(publisher, "2", time(-1000));
		// The extra work sits under a random column id, so a total of 2 for this column shows that
		// the listing is limited to the requested column.
		exec("INSERT INTO recommend_column_work (id, recommendcolumnid, workid, isteachework) VALUES (?, ?, ?, '1')", uid(), uid(), elsewhere);
		return column;
	}

	/**
	 * Calls job 1023 for one column, first page of 20, with optional searchFlag and searchWord.
	 * The tests count each call as one rise of the column's looknum.
	 */
	private static JSONObject columnWorks(String column, String searchFlag, String searchWord) throws Exception {
		return call(1023, req().fluentPut("userId", uid()).fluentPut("pagination", pagination(1, 20, null))
				.fluentPut("param", new JSONObject().fluentPut("recommendColumn", column).fluentPut("searchFlag", searchFlag).fluentPut("searchWord", searchWord)));
	}

	@Test
	public void recommendColumnsThenTheWorksOfOne() throws Exception {
		String[] works = new String[2];
		String id = column("Zed", works);
		JSONObject reply = call(1008, req().fluentPut("pagination", pagination(1, 1000, null)));
		assertEquals("00000", reply.getString("errorCode"));
		// The whole page is scanned for the new column, since it shares the list with existing
		// ones.
		JSONObject mine = null;
		JSONArray columns = reply.getJSONArray("lstRecommendColumn");
		for (int i = 0; i < columns.size(); i++) {
			if (id.equals(columns.getJSONObject(i).getString("recommendColumn"))) {
				mine = columns.getJSONObject(i);
			}
		}
		assertNotNull(mine);
		assertEquals("Column", mine.getString("name"));
		assertEquals("0", mine.getString("lookNum"));
		assertEquals(dict("RESOURCE_PATH") + dict("CATEGORY_IMG") + "c.png", mine.getString("picUrl"));

		JSONObject list = columnWorks(mine.getString("recommendColumn"), null, null);
		assertEquals("00000", list.getString("errorCode"));
		assertEquals("2", list.getString("total"));
		JSONArray lst = list.getJSONArray("lstWork");
		assertEquals(works[1], lst.getJSONObject(0).getString("workId"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + works[1] + ".png", lst.getJSONObject(0).getString("picUrl"));
		assertEquals(works[0], lst.getJSONObject(1).getString("workId"));
		// Exactly one call to 1023 has been made, so looknum went from NULL to 1.
		assertEquals(1, ((Number) scalar("SELECT looknum FROM recommend_column WHERE id = ?", id)).intValue());
	}

	@Test
	public void columnWorkSearch() throws Exception {
		String[] works = new String[2];
		String nick = "Nick" + uid();
		String id = column(nick, works);
		// Flag 1 searches the work text and flag 2 the publisher nickname. sunset matches only
		// works[0], and the unique nickname matches only works[1].
		JSONArray byText = columnWorks(id, "1", "sunset").getJSONArray("lstWork");
		assertEquals(1, byText.size());
		assertEquals(works[0], byText.getJSONObject(0).getString("workId"));
		JSONArray byName = columnWorks(id, "2", nick).getJSONArray("lstWork");
		assertEquals(1, byName.size());
		assertEquals(works[1], byName.getJSONObject(0).getString("workId"));
		// no search flag: the word is ignored
		assertEquals("2", columnWorks(id, "", "sunset").getString("total"));
		assertEquals("0", columnWorks(id, "1", "nothing-like-this").getString("total"));
		// This test made four calls to 1023, so looknum is 4, which shows that searches, even
		// empty ones, count as views.
		assertEquals(4, ((Number) scalar("SELECT looknum FROM recommend_column WHERE id = ?", id)).intValue());
	}

	/**
	 * Lists notices of the given flag for userId on one page of 1000 rows.
	 */
	private static JSONObject notices(String userId, String flag) throws Exception {
		return call(1010, req().fluentPut("userId", userId).fluentPut("param", new JSONObject().fluentPut("flag", flag))
				.fluentPut("pagination", pagination(1, 1000, null)));
	}

	/**
	 * Reads the member's hasNotice flag from the teacher column reply.
	 */
	private static String hasNotice(String userId) throws Exception {
		return call(1006, req().fluentPut("userId", userId)).getJSONObject("recommendTeacherColumn").getString("hasNotice");
	}

	@Test
	public void noticesListedAreMarkedSeen() throws Exception {
		String me = member(phone());
		exec("UPDATE member SET photo = 'me.png' WHERE id = ?", me);
		String w = work(me, "2", time(-60000));
		String notice = uid();
		// The notice points at the member's own work with the member as publisher. Its content has
		// surrounding spaces so the test can check that the reply's comment is trimmed.
		exec("INSERT INTO sys_notice (id, title, content, picurl, type, workid, publishor, isdelete, publishdate) VALUES (?, 'Scored', ' 88 points ', 'n.png', '1', ?, ?, '0', ?)",
				notice, w, me, time(-1000));
		// a notice about someone else's work
		exec("INSERT INTO sys_notice (id, title, type, workid, isdelete, publishdate) VALUES (?, 'Other', '1', ?, '0', ?)",
				uid(), work(member(phone()), "2", time(-60000)), time(-1000));
		// system notices reach everyone: see them first
		assertEquals("00000", notices(me, "0").getString("errorCode"));
		// After the flag 0 list has been read, hasNotice is still 1, because the member's unread
		// notice alone keeps it set.
		assertEquals("1", hasNotice(me));

		JSONObject reply = notices(me, "1");
		assertEquals("00000", reply.getString("errorCode"));
		assertEquals("1", reply.getString("total"));
		JSONObject n = reply.getJSONArray("lstNotice").getJSONObject(0);
		assertEquals("Scored", n.getString("title"));
		assertEquals("88 points", n.getString("comment"));
		assertEquals(w, n.getString("workId"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + "n.png", n.getString("picUrl"));
		assertEquals(dict("RESOURCE_PATH") + dict("MEMBER_IMG") + "me.png", n.getString("publishorPhoto"));
		// Listing the notice must store one memberworkrel row of type 4 whose workid column holds
		// the notice id, not a work id.
		assertEquals(1, ((Number) scalar("SELECT COUNT(*) FROM memberworkrel WHERE memberid = ? AND workid = ? AND type = '4'", me, notice)).intValue());
		// With the notice now recorded as seen, hasNotice drops to 0.
		assertEquals("0", hasNotice(me));
		// A request without userId is refused with 00003.
		assertEquals("00003", notices(null, "1").getString("errorCode"));
	}

	@Test
	public void hotWords() throws Exception {
		// A unique word lets the test find its own entry among existing hot words, and any
		// non-blank userId is accepted.
		String word = "word" + uid();
		exec("INSERT INTO hot_word (id, name) VALUES (?, ?)", uid(), word);
		JSONObject reply = call(1013, req().fluentPut("userId", uid()));
		assertEquals("00000", reply.getString("errorCode"));
		assertTrue(values(reply.getJSONArray("data"), "name").contains(word));
		// A blank userId is refused.
		assertEquals("00003", call(1013, req().fluentPut("userId", " ")).getString("errorCode"));
	}
}
