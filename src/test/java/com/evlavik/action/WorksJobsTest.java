/*
 * Tests the work jobs end to end: viewing, liking, publishing, listing, commenting, collecting,
 * searching, and a member's collection and footprints. Each test creates its own members and
 * works, adjusts columns directly with exec to set up the case, and calls the job. It then checks
 * both the reply and the rows written, read back through count and scalar. Small builders such as
 * onWork, publish, comment and collect assemble the request bodies, so a field name changed in one
 * builder changes every test that uses it. In memberworkrel, type 0 rows act as the collection and
 * type 1 rows as footprints, as the collection tests expect.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** 1011 detail, 1012 like, 1015 publish, 1018 a member's works, 1020/1021 comments, 1022 collect, 1024 search, 1028 collection, 1036 clear footprints. */
public class WorksJobsTest {

	/**
	 * Casts scalar's result to Number and returns an int, for COUNT(*) or numeric columns such as
	 * looknum and zannum.
	 */
	private static int count(String sql, Object... params) throws Exception {
		return ((Number) scalar(sql, params)).intValue();
	}

	/**
	 * Builds a request with userId and param.workId, the body shared by the detail, like and
	 * comment-list jobs.
	 */
	private static JSONObject onWork(String userId, String workId) {
		return req().fluentPut("userId", userId).fluentPut("param", new JSONObject().fluentPut("workId", workId));
	}

	@Test
	public void workDetailRecordsTheBrowse() throws Exception {
		String publisher = member(phone());
		// The publisher's photo, degree, province and studio name are set so the detail fields can
		// be compared with lookups in member_degree and province.
		exec("UPDATE member SET photo = 'me.png', degree = '2', province = '110000', huashiname = 'Studio' WHERE id = ?", publisher);
		String w = work(publisher, "2", time(-1000));
		exec("UPDATE work SET comment = 'fine lines', score = 88, zannum = 3 WHERE id = ?", w);
		String viewer = member(phone());
		JSONObject reply = call(1011, onWork(viewer, w));
		assertEquals("00000", reply.getString("errorCode"));
		JSONObject d = reply.getJSONObject("work");
		assertEquals(w, d.getString("workId"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + w + ".png", d.getString("workPicUrl"));
		assertEquals(dict("RESOURCE_PATH") + dict("MEMBER_IMG") + "me.png", d.getString("publishorPhoto"));
		assertEquals(publisher, d.getString("publishor"));
		assertEquals(scalar("SELECT name FROM member_degree WHERE id = '2'"), d.getString("degreeName"));
		assertEquals(scalar("SELECT name FROM province WHERE id = '110000'"), d.getString("provinceName"));
		assertEquals("Studio", d.getString("huashiName"));
		assertEquals("fine lines", d.getString("comment"));
		assertEquals("88", d.getString("score"));
		assertEquals("3", d.getString("zanNum"));
		// This is the second view by the same viewer. looknum must reach 2, but only one type 1
		// footprint row may exist, so every view is counted while the footprint is not duplicated.
		assertEquals("00000", call(1011, onWork(viewer, w)).getString("errorCode"));
		assertEquals(2, count("SELECT looknum FROM work WHERE id = ?", w));
		assertEquals(1, count("SELECT COUNT(*) FROM memberworkrel WHERE memberid = ? AND workid = ? AND type = '1'", viewer, w));
		// A blank userId is refused.
		assertEquals("00003", call(1011, onWork(" ", w)).getString("errorCode"));
	}

	@Test
	public void likeOncePerTwelveHours() throws Exception {
		String w = work(member(phone()), "2", time(-1000));
		// zannum starts as NULL to check that a first like still produces 1.
		exec("UPDATE work SET zannum = NULL WHERE id = ?", w);
		String fan = member(phone());
		assertEquals("00000", call(1012, onWork(fan, w)).getString("errorCode"));
		assertEquals(1, count("SELECT zannum FROM work WHERE id = ?", w));
		// A repeat like within the window is refused with 101201, and zannum stays 1.
		assertEquals("101201", call(1012, onWork(fan, w)).getString("errorCode"));
		assertEquals(1, count("SELECT zannum FROM work WHERE id = ?", w));
		// liked 12 and a half hours ago: still too soon; 13 hours ago: again allowed
		String soon = member(phone());
		// 750 minutes is 12.5 hours, inside the 12-hour window, so the like is refused. 13 hours
		// is outside it, so the next member's like succeeds and zannum becomes 2.
		exec("INSERT INTO work_zan (id, memberid, workid, zandate) VALUES (?, ?, ?, DATE_SUB(NOW(), INTERVAL 750 MINUTE))", uid(), soon, w);
		assertEquals("101201", call(1012, onWork(soon, w)).getString("errorCode"));
		String later = member(phone());
		exec("INSERT INTO work_zan (id, memberid, workid, zandate) VALUES (?, ?, ?, DATE_SUB(NOW(), INTERVAL 13 HOUR))", uid(), later, w);
		assertEquals("00000", call(1012, onWork(later, w)).getString("errorCode"));
		assertEquals(2, count("SELECT zannum FROM work WHERE id = ?", w));
		// a work that does not exist: refused, and no like is kept for it
		String gone = uid();
		// Liking a work id that does not exist is refused with 101202, and no work_zan row is left
		// behind.
		assertEquals("101202", call(1012, onWork(fan, gone)).getString("errorCode"));
		assertEquals(0, count("SELECT COUNT(*) FROM work_zan WHERE workid = ?", gone));
	}

	/**
	 * Builds a publish request: publishFlag at the top level, then category, picture and a fixed
	 * info of my work inside param.
	 */
	private static JSONObject publish(String userId, String flag, String categoryId, String pic) {
		return req().fluentPut("userId", userId).fluentPut("publishFlag", flag)
				.fluentPut("param", new JSONObject().fluentPut("categoryId", categoryId).fluentPut("picUrl", pic).fluentPut("info", "my work"));
	}

	@Test
	public void publishScoreWork() throws Exception {
		String me = member(phone());
		String pic = uid() + ".jpg";
		assertEquals("00000", call(1015, publish(me, "0", "1", pic)).getString("errorCode"));
		// CONCAT_WS joins the seven stored columns with a bar and skips NULLs, so all seven must
		// be set. For flag 0 the expected values are workset 2, category 1, the info text, status
		// 1, scorestatus 0, isdelete 0 and zannum 0.
		assertEquals("2|1|my work|1|0|0|0", scalar("SELECT CONCAT_WS('|', workset, categoryid, info, status, scorestatus, isdelete, zannum) FROM work WHERE publishor = ? AND picurl = ?", me, pic));
	}

	@Test
	public void publishFlagsAndTheirCategoryRule() throws Exception {
		String me = member(phone());
		String topic = uid();
		exec("INSERT INTO paint_category (id, name, icon, createdate) VALUES (?, 'Topic', 't.png', NOW())", topic);
		// flag 1: a topic work, linked to the topic and not to a score category
		String pic = uid() + ".jpg";
		// Flag 1 stores workset 1 with an empty or NULL categoryid. The topic id instead goes into
		// paint_category_work, and exactly one link must exist.
		assertEquals("00000", call(1015, publish(me, "1", topic, pic)).getString("errorCode"));
		String w = (String) scalar("SELECT id FROM work WHERE publishor = ? AND picurl = ? AND workset = '1' AND (categoryid IS NULL OR categoryid = '')", me, pic);
		assertEquals(1, count("SELECT COUNT(*) FROM paint_category_work WHERE categoryid = ? AND workid = ?", topic, w));
		// flag 2: a teacher's upload, without a category
		pic = uid() + ".jpg";
		// Flag 2 is accepted with a null category and stores workset 3.
		assertEquals("00000", call(1015, publish(me, "2", null, pic)).getString("errorCode"));
		assertEquals("3", scalar("SELECT workset FROM work WHERE publishor = ? AND picurl = ?", me, pic));
		// refused: flags 0 and 1 without a category, flag 2 with one, an unknown flag, no picture
		assertEquals("00003", call(1015, publish(me, "0", " ", uid())).getString("errorCode"));
		assertEquals("00003", call(1015, publish(me, "1", null, uid())).getString("errorCode"));
		assertEquals("00003", call(1015, publish(me, "2", "1", uid())).getString("errorCode"));
		assertEquals("00003", call(1015, publish(me, "7", "1", uid())).getString("errorCode"));
		assertEquals("00003", call(1015, publish(me, "0", "1", "")).getString("errorCode"));
		// Only the two accepted publishes created work rows, so each refused request wrote
		// nothing.
		assertEquals(2, count("SELECT COUNT(*) FROM work WHERE publishor = ?", me));
	}

	/**
	 * Calls job 1018 for memberId's works at the given page and size, passing firstQueryTime
	 * through unchanged.
	 */
	private static JSONObject memberWorks(String memberId, int page, int rows, String firstQueryTime) throws Exception {
		return call(1018, req().fluentPut("param", new JSONObject().fluentPut("memberId", memberId)).fluentPut("pagination", pagination(page, rows, firstQueryTime)));
	}

	@Test
	public void aMembersScoreWorks() throws Exception {
		String me = member(phone());
		// Four works are made: one scored, one waiting, one of workset 1 and one deleted. Only the
		// two workset 2 live works count, and the newer one, waiting, is expected first.
		String scored = work(me, "2", time(-3000));
		exec("UPDATE work SET score = 90, scorestatus = '1' WHERE id = ?", scored);
		String waiting = work(me, "2", time(-2000));
		work(me, "1", time(-1000));
		exec("UPDATE work SET isdelete = '1' WHERE id = ?", work(me, "2", time(-1000)));
		JSONObject reply = memberWorks(me, 1, 10, null);
		assertEquals("00000", reply.getString("errorCode"));
		assertEquals("2", reply.getString("total"));
		JSONArray data = reply.getJSONArray("data");
		assertEquals(waiting, data.getJSONObject(0).getString("workId"));
		// An unscored work reports an empty score string.
		assertEquals("", data.getJSONObject(0).getString("score"));
		assertEquals(scored, data.getJSONObject(1).getString("workId"));
		assertEquals("90", data.getJSONObject(1).getString("score"));
		assertEquals("1", data.getJSONObject(1).getString("scoreStatus"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + scored + ".png", data.getJSONObject(1).getString("picUrl"));
	}

	@Test
	public void laterPagesKeepTheFirstQueryTime() throws Exception {
		String me = member(phone());
		// The works are two hours and one hour old, and with one row per page the newer one is on
		// page one.
		String older = work(me, "2", time(-7200000));
		String newer = work(me, "2", time(-3600000));
		JSONObject first = memberWorks(me, 1, 1, null);
		assertEquals(newer, first.getJSONArray("data").getJSONObject(0).getString("workId"));
		String firstQueryTime = first.getString("firstQueryTime");
		// published after the first page was read
		work(me, "2", time(60000));
		// Page two sends page one's firstQueryTime, so the work dated a minute ahead is left out.
		// total stays 2, page two holds the older work, and the same firstQueryTime is echoed
		// back.
		JSONObject second = memberWorks(me, 2, 1, firstQueryTime);
		assertEquals("00000", second.getString("errorCode"));
		assertEquals("2", second.getString("total"));
		assertEquals(older, second.getJSONArray("data").getJSONObject(0).getString("workId"));
		assertEquals(firstQueryTime, second.getString("firstQueryTime"));
		// Page two without firstQueryTime and page one with it are both refused, so callers must
		// omit it on page one and send it on later pages.
		assertEquals("00003", memberWorks(me, 2, 1, null).getString("errorCode"));
		assertEquals("00003", memberWorks(me, 1, 1, firstQueryTime).getString("errorCode"));
	}

	/**
	 * Builds a comment request. A null commentId makes a top-level comment, and an id makes a
	 * reply to that comment.
	 */
	private static JSONObject comment(String userId, String workId, String content, String commentId) {
		return req().fluentPut("userId", userId)
				.fluentPut("param", new JSONObject().fluentPut("workId", workId).fluentPut("content", content).fluentPut("commentId", commentId));
	}

	@Test
	public void commentAndReply() throws Exception {
		String w = work(member(phone()), "1", time(-1000));
		String a = member(phone());
		assertEquals("00000", call(1020, comment(a, w, "nice", null)).getString("errorCode"));
		// The top-level comment is stored with commentid NULL, and its id is read back so b can
		// reply to it.
		String first = (String) scalar("SELECT id FROM paint_work_comment WHERE workid = ? AND memberid = ? AND content = 'nice' AND commentid IS NULL", w, a);
		String b = member(phone());
		assertEquals("00000", call(1020, comment(b, w, "agreed", first)).getString("errorCode"));
		// b's row must point to the first comment through commentid.
		assertEquals(first, scalar("SELECT commentid FROM paint_work_comment WHERE workid = ? AND memberid = ?", w, b));
		// An empty workId is refused.
		assertEquals("00003", call(1020, comment(b, "", "x", null)).getString("errorCode"));
	}

	@Test
	public void commentsOfAWork() throws Exception {
		String w = work(member(phone()), "1", time(-1000));
		String a = member(phone());
		exec("UPDATE member SET photo = 'a.png' WHERE id = ?", a);
		String b = member(phone());
		String first = uid();
		// Three comments are seeded: a's top comment two seconds ago, b's reply to it one second
		// ago, and a comment on an unrelated work that must not be listed.
		exec("INSERT INTO paint_work_comment (id, workid, memberid, content, publishdate) VALUES (?, ?, ?, 'nice', ?)", first, w, a, time(-2000));
		exec("INSERT INTO paint_work_comment (id, workid, memberid, content, commentid, publishdate) VALUES (?, ?, ?, 'agreed', ?, ?)", uid(), w, b, first, time(-1000));
		exec("INSERT INTO paint_work_comment (id, workid, memberid, content, publishdate) VALUES (?, ?, ?, 'elsewhere', NOW())", uid(), uid(), a);
		JSONObject reply = call(1021, onWork(b, w));
		assertEquals("00000", reply.getString("errorCode"));
		JSONArray data = reply.getJSONArray("data");
		assertEquals(2, data.size());
		// Newest first, so b's reply comes before a's comment. The reply names a as reviewer,
		// while the top comment has an empty reviewer.
		JSONObject reply1 = data.getJSONObject(0);
		JSONObject comment = data.getJSONObject(1);
		assertEquals("agreed", reply1.getString("content"));
		assertEquals(b, reply1.getString("publishor"));
		assertEquals(a, reply1.getString("reviewer"));
		assertEquals("nick-" + a, reply1.getString("reviewerName"));
		assertEquals(first, comment.getString("commentId"));
		assertEquals("", comment.getString("reviewer"));
		assertEquals("nick-" + a, comment.getString("publishorName"));
		assertEquals(dict("RESOURCE_PATH") + dict("MEMBER_IMG") + "a.png", comment.getString("publishorPhoto"));
		assertEquals("00003", call(1021, onWork(b, null)).getString("errorCode"));
	}

	/**
	 * Builds a collect request. Flag 0 collects and flag 1 removes the collection.
	 */
	private static JSONObject collect(String userId, String workId, String flag) {
		return req().fluentPut("userId", userId).fluentPut("param", new JSONObject().fluentPut("workId", workId).fluentPut("flag", flag));
	}

	@Test
	public void collectThenUncollect() throws Exception {
		String w = work(member(phone()), "2", time(-1000));
		String me = member(phone());
		// The test counts a collection as a type 0 memberworkrel row for this member and work.
		String rel = "SELECT COUNT(*) FROM memberworkrel WHERE memberid = ? AND workid = ? AND type = '0'";
		assertEquals("00000", call(1022, collect(me, w, "0")).getString("errorCode"));
		assertEquals(1, count(rel, me, w));
		// Collecting twice gives 102201 and keeps one row. Removing an absent collection gives
		// 102203, and any flag other than 0 or 1 gives 00003.
		assertEquals("102201", call(1022, collect(me, w, "0")).getString("errorCode"));
		assertEquals(1, count(rel, me, w));
		assertEquals("00000", call(1022, collect(me, w, "1")).getString("errorCode"));
		assertEquals(0, count(rel, me, w));
		assertEquals("102203", call(1022, collect(me, w, "1")).getString("errorCode"));
		assertEquals("00003", call(1022, collect(me, w, "2")).getString("errorCode"));
	}

	/**
	 * Runs job 1024 with the given filters on the first page of 10.
	 */
	private static JSONObject search(JSONObject param) throws Exception {
		return call(1024, req().fluentPut("param", param).fluentPut("pagination", pagination(1, 10, null)));
	}

	@Test
	public void scoreWorkSearch() throws Exception {
		// A fresh uid used as province keeps the search results to this test's member.
		String city = uid();
		String me = member(phone());
		exec("UPDATE member SET province = ? WHERE id = ?", city, me);
		String w = work(me, "2", time(-1000));
		exec("UPDATE work SET score = 75 WHERE id = ?", w);
		JSONObject reply = search(new JSONObject().fluentPut("cityId", city));
		assertEquals("00000", reply.getString("errorCode"));
		assertEquals("1", reply.getString("total"));
		JSONObject item = reply.getJSONArray("lstWork").getJSONObject(0);
		assertEquals(w, item.getString("workId"));
		assertEquals("75", item.getString("score"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + w + ".png", item.getString("picUrl"));
		// A param with no filters is refused.
		assertEquals("00003", call(1024, req().fluentPut("param", new JSONObject()).fluentPut("pagination", pagination(1, 10, null))).getString("errorCode"));
	}

	@Test
	public void scoreWorkSearchFilters() throws Exception {
		// two publishers of one province (unique to this test): a still life by Ann, a landscape by Bo
		String city = uid();
		String ann = member(phone());
		String bo = member(phone());
		String nick = "Bo" + uid();
		exec("UPDATE member SET province = ?, nickname = ? WHERE id = ?", city, nick, bo);
		exec("UPDATE member SET province = ? WHERE id = ?", city, ann);
		String still = work(ann, "2", time(-2000));
		exec("UPDATE work SET categoryid = '1', categoryattrid = '102', score = 85, info = 'apples on a plate' WHERE id = ?", still);
		String land = work(bo, "2", time(-1000));
		exec("UPDATE work SET categoryid = '2', categoryattrid = '202', score = 60, info = 'river' WHERE id = ?", land);
		// An extra workset 1 work by Ann in the same province must be ignored, so the unfiltered
		// total is 2.
		work(ann, "1", time(-1000));
		assertEquals("2", search(new JSONObject().fluentPut("cityId", city)).getString("total"));
		assertEquals(still, only(search(new JSONObject().fluentPut("cityId", city).fluentPut("categoryId", "1"))));
		assertEquals(land, only(search(new JSONObject().fluentPut("cityId", city).fluentPut("categoryAttrId", "202"))));
		// still scored 85 and land scored 60, so 70 splits them: lowScore 70 keeps only 85, and
		// highScore 70 keeps only 60.
		assertEquals(still, only(search(new JSONObject().fluentPut("cityId", city).fluentPut("lowScore", "70"))));
		assertEquals(land, only(search(new JSONObject().fluentPut("cityId", city).fluentPut("highScore", "70"))));
		// Flag 1 matches the work text, and apples occurs only in still's info. Flag 2 matches
		// Bo's unique nickname.
		assertEquals(still, only(search(new JSONObject().fluentPut("cityId", city).fluentPut("searchFlag", "1").fluentPut("searchWord", "apples"))));
		assertEquals(land, only(search(new JSONObject().fluentPut("cityId", city).fluentPut("searchFlag", "2").fluentPut("searchWord", nick))));
	}

	/**
	 * Asserts exactly one match and returns its workId.
	 */
	private static String only(JSONObject reply) {
		assertEquals("1", reply.getString("total"));
		return reply.getJSONArray("lstWork").getJSONObject(0).getString("workId");
	}

	/**
	 * Calls job 1028 for the member's own list: flag 1 asks for the collection and flag 0 for
	 * footprints.
	 */
	private static JSONObject mine(String memberId, String flag) throws Exception {
		return call(1028, req().fluentPut("userId", memberId).fluentPut("param", new JSONObject().fluentPut("memberId", memberId).fluentPut("flag", flag))
				.fluentPut("pagination", pagination(1, 10, null)));
	}

	/**
	 * Inserts a memberworkrel row of the given type dated one second ago.
	 */
	private static void rel(String memberId, String workId, String type) throws Exception {
		exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, ?, ?)", uid(), memberId, workId, type, time(-1000));
	}

	@Test
	public void collectionOrFootprints() throws Exception {
		String me = member(phone());
		String kept = work(member(phone()), "2", time(-1000));
		String seen = work(member(phone()), "2", time(-1000));
		// kept is collected (type 0) and seen is only viewed (type 1), so each list must hold
		// exactly one work.
		rel(me, kept, "0");
		rel(me, seen, "1");
		JSONObject collection = mine(me, "1");
		assertEquals("00000", collection.getString("errorCode"));
		assertEquals("1", collection.getString("total"));
		assertEquals(kept, collection.getJSONArray("lstWork").getJSONObject(0).getString("workId"));
		assertEquals(dict("RESOURCE_PATH") + dict("WORK_IMG") + kept + ".png", collection.getJSONArray("lstWork").getJSONObject(0).getString("picUrl"));
		JSONObject footprints = mine(me, "0");
		assertEquals("1", footprints.getString("total"));
		assertEquals(seen, footprints.getJSONArray("lstWork").getJSONObject(0).getString("workId"));
	}

	@Test
	public void clearFootprintsKeepsTheCollection() throws Exception {
		String me = member(phone());
		String w = work(member(phone()), "2", time(-1000));
		// The same work is both collected and seen by me and seen by other. Clearing must delete
		// only me's type 1 row, leaving me's collection and other's footprint in place.
		rel(me, w, "0");
		rel(me, w, "1");
		String other = member(phone());
		rel(other, w, "1");
		assertEquals("00000", call(1036, req().fluentPut("userId", me)).getString("errorCode"));
		assertEquals("0", mine(me, "0").getString("total"));
		assertEquals("1", mine(me, "1").getString("total"));
		assertEquals("1", mine(other, "0").getString("total"));
		// A request without userId is refused.
		assertEquals("00003", call(1036, req()).getString("errorCode"));
	}
}
