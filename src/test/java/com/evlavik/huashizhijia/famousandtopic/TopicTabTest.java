/*
 * Tests of the topic tab, driving MainActivity's tab 4, JingpingActivity (a topic's works),
 * MessageActivity (comments and replies) and CanyuActivity (joining a topic) under Robolectric
 * against a database written directly with SQL. Each test seeds rows with exec, member, work and
 * topic, logs a member in through Screens.login, then clicks views and waits for the asynchronous
 * loads before checking both what the views show and what the database holds. A request lost to
 * the network is staged by wrapping a click or setup in offline, and the plain call after it
 * checks that the screen asks again. The only state kept between steps is the ad field, whose row
 * is deleted after the test.
 */
package com.evlavik.huashizhijia.famousandtopic;

import static com.evlavik.TestServer.exec;
import static com.evlavik.TestServer.member;
import static com.evlavik.TestServer.phone;
import static com.evlavik.TestServer.scalar;
import static com.evlavik.TestServer.time;
import static com.evlavik.TestServer.uid;
import static com.evlavik.TestServer.work;
import static com.evlavik.huashizhijia.famousandtopic.Screens.bannerInfos;
import static com.evlavik.huashizhijia.famousandtopic.Screens.login;
import static com.evlavik.huashizhijia.famousandtopic.Screens.pickAndCrop;
import static com.evlavik.huashizhijia.famousandtopic.Screens.rows;
import static com.evlavik.huashizhijia.famousandtopic.Screens.text;
import static com.evlavik.huashizhijia.famousandtopic.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.CanyuActivity;
import com.evlavik.huashizhijia.UI.JingpingActivity;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.MessageActivity;
import com.evlavik.huashizhijia.UI.TaZhuYeActivity;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.model.response.comment.PaintWorkCommentListResponseParam;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 4 (topics, banner), a topic's works, comments and replies, and joining a topic. */
public class TopicTabTest extends AppTestBase {

	/**
	 * Id of the ad row inserted by tabShowsTheTopicsAndTheBanner; JUnit makes a new instance per
	 * test, so it stays null in every other test and the cleanup then has nothing to delete.
	 */
	private String ad;

	@After
	public void removeMyAd() throws Exception {
		// Only the banner test sets the field, so this guard keeps the delete from running with a
		// null id.
		if (ad != null) {
			exec("DELETE FROM ad WHERE id = ?", ad);
		}
	}

	/** A topic made now (the tab lists the newest first) holding these works. */
	private static String topic(String name, String... works) throws Exception {
		String topic = uid();
		// NOW() makes this the newest topic, which puts it among the first rows of a tab that
		// lists the newest topics first.
		exec("INSERT INTO paint_category (id, name, icon, createdate) VALUES (?, ?, 't.png', NOW())", topic, name);
		// Each work is linked by its own paint_category_work row; with no works given, the topic
		// is made empty.
		for (String w : works) {
			exec("INSERT INTO paint_category_work (id, categoryid, workid) VALUES (?, ?, ?)", uid(), topic, w);
		}
		return topic;
	}

	/**
	 * Builds the activity without creating it, so a test can log in or hand it to a
	 * lost-first-load helper before it starts; the extras match what the tab sends (see the
	 * asserts on the opened intent).
	 */
	private static ActivityController<JingpingActivity> topicScreen(String topic, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JingpingActivity.class).putExtra("catoryId", topic).putExtra("name", name);
		return Robolectric.buildActivity(JingpingActivity.class, intent);
	}

	private static JingpingActivity openTopic(String topic, String name) {
		return topicScreen(topic, name).setup().get();
	}

	/**
	 * The ids name PullToRefreshGridView wrappers; the inner GridView holds the rows and the
	 * adapter.
	 */
	private static GridView grid(JingpingActivity screen, int id) {
		return ((PullToRefreshGridView) screen.findViewById(id)).getRefreshableView();
	}

	@Test
	public void tabShowsTheTopicsAndTheBanner() throws Exception {
		String publisher = member(phone());
		String name = "话题" + uid();
		// Two works in the topic, which is where the "2" in the topic's tv_num comes from.
		String topic = topic(name, work(publisher, "1", time(-2000)), work(publisher, "1", time(-1000)));
		ad = uid();
		exec("INSERT INTO ad (id, position, addr, info, islink) VALUES (?, '2', 'topic.png', ?, '1')", ad, "http://ads/" + ad);
		login(member(phone()), "0");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv4).performClick();
		idle();
		final XListView list = (XListView) main.findViewById(R.id.huati_list);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.huati_mVp);
		waitFor(() -> data(list) != null && banner.getAdapter() != null);
		// The tab lists every topic in the database, so the row is found by name; indexOf gives -1
		// when the topic is missing.
		int row = texts(list, R.id.tv_theme).indexOf(name);
		assertTrue(row >= 0);
		assertEquals("2", text(rows(list).get(row), R.id.tv_num));
		// contains rather than equals, since other ads at position '2' may already be in the
		// table.
		assertTrue(bannerInfos(main, banner).contains("http://ads/" + ad));

		// a topic opens its works
		list.performItemClick(null, list.getHeaderViewsCount() + row, row);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(JingpingActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(topic, opened.getStringExtra("catoryId"));
		assertEquals(name, opened.getStringExtra("name"));
	}

	/** "查看更多" lost to the network says so, and the next one brings the page that was lost. */
	@Test
	public void moreTopicsLostToTheNetworkAreAskedForAgain() throws Exception {
		HashSet<String> made = new HashSet<String>();
		// Eleven topics, one more than a first page, so the eleventh can only come with "查看更多";
		// being the newest, all eleven fit in the first two pages.
		for (int i = 0; i < 11; i++) {
			String name = "话题" + uid();
			topic(name);
			made.add(name);
		}
		login(member(phone()), "0");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv4).performClick();
		idle();
		final XListView list = (XListView) main.findViewById(R.id.huati_list);
		waitFor(() -> data(list) != null);
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content);
		// The first tap is lost to the network; the plain tap after it must ask for the same page
		// again, which the count above ten then shows.
		offline(more::performClick);
		more.performClick();
		waitFor(() -> data(list).getCount() > 10);
		assertTrue(texts(list, R.id.tv_theme).containsAll(made));
	}

	/** A topic's first load lost to the network: a pull-up with the server back lists its works. */
	@Test
	public void pullingUpAfterALostFirstLoadListsTheTopicsWorks() throws Exception {
		String work = work(member(phone()), "1", time(-1000));
		String name = "话题" + uid();
		ActivityController<JingpingActivity> screen = topicScreen(topic(name, work), name);
		// Login happens before the helper starts the screen, so the member is known when the first
		// load runs.
		login(member(phone()), "0");
		GridView grid = pulledUpAfterALostFirstLoad(screen, R.id.jingpin_gv1).getRefreshableView();
		assertEquals(work, ((PaintCategoryWorkResponseParam) data(grid).getItem(0)).getWorkId());
	}

	private static boolean collected(View row) {
		// Reads the drawable set on iv_collect (tab 3 reads a background) and compares the
		// resource it was made from.
		return shadowOf(((ImageView) row.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId() == R.drawable.collect;
	}

	@Test
	public void topicsWorksShowInBothFormsAndLikeAndCollectChangeThem() throws Exception {
		String publisher = member(phone());
		// The province id and huashiname make the address checked below: the province's name from
		// the province table, a comma, then "Studio".
		exec("UPDATE member SET province = '110000', huashiname = 'Studio' WHERE id = ?", publisher);
		String older = work(publisher, "1", time(-2000));
		String newer = work(publisher, "1", time(-1000));
		// Newer gets three likes and two comments, older none, so each list below reads newer
		// first: "3","0" and "2","0".
		exec("UPDATE work SET zannum = 3 WHERE id = ?", newer);
		exec("INSERT INTO paint_work_comment (id, workid, memberid, content, publishdate) VALUES (?, ?, ?, 'a', NOW()), (?, ?, ?, 'b', NOW())",
				uid(), newer, publisher, uid(), newer, publisher);
		String name = "话题" + uid();
		String topic = topic(name, older, newer);
		String fan = member(phone());
		login(fan, "0");

		JingpingActivity screen = openTopic(topic, name);
		assertEquals(name, text(screen.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("参与" + name, text(screen.getWindow().getDecorView(), R.id.tv_canyu));
		// two a row first
		final GridView small = grid(screen, R.id.jingpin_gv1);
		waitFor(() -> small.getChildCount() == 2);
		assertEquals(Arrays.asList("nick-" + publisher, "nick-" + publisher), texts(small, R.id.tv_nickNamejingpin));
		String place = scalar("SELECT name FROM province WHERE id = '110000'") + ",Studio";
		assertEquals(place, text(small.getChildAt(0), R.id.tv_addressjingpin));
		assertEquals(Arrays.asList("2", "0"), texts(small, R.id.tv_messagejingpin1));
		assertEquals(Arrays.asList("3", "0"), texts(small, R.id.tv_zanjingpin1));
		// Liking the first row, the newer work, must move 3 to 4 both on screen and in
		// work.zannum.
		small.getChildAt(0).findViewById(R.id.tv_zanjingpin).performClick();
		waitFor(() -> "4".equals(text(small.getChildAt(0), R.id.tv_zanjingpin1)));
		assertEquals(4, ((Number) scalar("SELECT zannum FROM work WHERE id = ?", newer)).intValue());
		// Collecting the second row, the older work, must add one memberworkrel row of type '0'
		// for the fan.
		small.getChildAt(1).findViewById(R.id.tv_shoucangjingpin).performClick();
		waitFor(() -> collected(small.getChildAt(1)));
		assertEquals(1, ((Number) scalar("SELECT COUNT(*) FROM memberworkrel WHERE memberid = ? AND workid = ? AND type = '0'", fan, older)).intValue());

		// big rows: the same works with what changed
		screen.findViewById(R.id.iv_theme).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.jingpin_gv1).getVisibility());
		final GridView big = grid(screen, R.id.jingpin_gv);
		waitFor(() -> big.getChildCount() > 0);
		assertEquals(Arrays.asList("2", "0"), texts(big, R.id.tv_messagejingpin));
		assertEquals(Arrays.asList("4", "0"), texts(big, R.id.tv_zanjingpin));
		// rows() builds fresh views from the adapter, so this checks that the collect is kept in
		// the data and not only in the old view.
		assertTrue(collected(rows(big).get(1)));
		assertFalse(collected(rows(big).get(0)));

		// the publisher's page
		big.getChildAt(0).findViewById(R.id.re_person).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(TaZhuYeActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(publisher, page.getStringExtra("memberId"));
		assertEquals("nick-" + publisher, page.getStringExtra("name"));
	}

	/**
	 * Each request of a topic's works lost to the network (first load, pull-down, pull-up) says so
	 * and ends; the next pull-up asks for the page that was lost, so the eleventh work comes once.
	 */
	@Test
	public void worksLostToTheNetworkSaySoAndAreAskedForAgain() throws Exception {
		String publisher = member(phone());
		String[] works = new String[11];
		for (int i = 0; i < works.length; i++) {
			// Eleven works one second apart, newest first, so the eleventh lands on a second page.
			works[i] = work(publisher, "1", time(-1000 - i * 1000));
		}
		String name = "话题" + uid();
		ActivityController<JingpingActivity> screen = topicScreen(topic(name, works), name);
		login(member(phone()), "0");
		// The helper loses each kind of request once and returns the listed ids; equality with all
		// eleven shows none is missing or doubled.
		assertEquals(new HashSet<String>(Arrays.asList(works)), listedAfterLosingEachRequestOnce(screen, R.id.jingpin_gv1, 11,
				item -> ((PaintCategoryWorkResponseParam) item).getWorkId()));
	}

	/**
	 * Scans the adapter's comment data for the first row published by this member; -1 when there
	 * is none.
	 */
	private static int rowOf(ListView list, String publishor) {
		for (int i = 0; i < data(list).getCount(); i++) {
			if (publishor.equals(((PaintWorkCommentListResponseParam) data(list).getItem(i)).getPublishor())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aCommentAndAReplyAppearInTheList() throws Exception {
		String publisher = member(phone());
		String w = work(publisher, "1", time(-1000));
		String name = "话题" + uid();
		String topic = topic(name, w);
		String other = member(phone());
		String first = uid();
		// Dated a minute back, so the other member's comment is older than any made during the
		// test.
		exec("INSERT INTO paint_work_comment (id, workid, memberid, content, publishdate) VALUES (?, ?, ?, '先来', ?)", first, w, other, time(-60000));
		String me = member(phone());
		login(me, "0");

		// the comment count of the work opens its comments
		JingpingActivity topicScreen = openTopic(topic, name);
		final GridView small = grid(topicScreen, R.id.jingpin_gv1);
		waitFor(() -> small.getChildCount() == 1);
		// The work's comment count opens MessageActivity, passing the work id under "catoryId".
		small.getChildAt(0).findViewById(R.id.tv_messagejingpin).performClick();
		Intent comments = shadowOf(topicScreen).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(w, comments.getStringExtra("catoryId"));

		// a list lost to the network says so
		offline(() -> Robolectric.buildActivity(MessageActivity.class, comments).setup());
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, comments).setup().get();
		assertEquals("评论nick-" + publisher + "的作品", text(screen.getWindow().getDecorView(), R.id.tv_title));
		final ListView list = (ListView) screen.findViewById(R.id.message_list);
		waitFor(() -> data(list) != null);
		assertEquals(Arrays.asList("先来"), texts(list, R.id.tv_info));

		// a comment of my own
		EditText box = (EditText) screen.findViewById(R.id.ed_pinglun);
		// the user taps the box (Robolectric keeps the activity's focus apart)
		box.requestFocus();
		shadowOf(screen).setCurrentFocus(box);
		box.setText("好画");
		screen.findViewById(R.id.tv_send).performClick();
		waitFor(() -> texts(list, R.id.tv_info).contains("好画"));
		View mine = rows(list).get(texts(list, R.id.tv_info).indexOf("好画"));
		assertEquals("nick-" + me, text(mine, R.id.tv_nickName));
		// A plain comment hides tv_name; only replies show the "@nick:" line there.
		assertEquals(View.GONE, mine.findViewById(R.id.tv_name).getVisibility());
		// a comment lost to the network says so
		box.setText("丢了");
		// With the network lost the text "丢了" is not sent; the later lookups look for other texts
		// only.
		offline(() -> screen.findViewById(R.id.tv_send).performClick());

		// not to myself
		list.performItemClick(null, rowOf(list, me), 0);
		assertEquals("不能回复自己哦", ShadowToast.getTextOfLatestToast());

		// a reply to the other member's comment
		list.performItemClick(null, rowOf(list, other), 0);
		// Tapping another member's comment makes the next send a reply, shown as "@nick-…:" in the
		// hint.
		assertEquals("@nick-" + other + ":", box.getHint().toString());
		box.setText("谢谢");
		screen.findViewById(R.id.tv_send).performClick();
		waitFor(() -> texts(list, R.id.tv_info).contains("谢谢"));
		View reply = rows(list).get(texts(list, R.id.tv_info).indexOf("谢谢"));
		assertEquals("@nick-" + other + ":", text(reply, R.id.tv_name));
		// The reply is stored with commentid set to the id of the comment it answers.
		assertEquals(first, scalar("SELECT commentid FROM paint_work_comment WHERE workid = ? AND memberid = ? AND content = '谢谢'", w, me));
	}

	@Test
	public void joiningATopicUploadsThePictureAndAddsTheWork() throws Exception {
		// startFtp returns the folder the test FTP server serves, read back at the end.
		File ftpHome = startFtp();
		String name = "话题" + uid();
		String topic = topic(name);
		String me = member(phone());
		login(me, "0");

		JingpingActivity topicScreen = openTopic(topic, name);
		topicScreen.findViewById(R.id.ln_canyu).performClick();
		PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(source.isShowing());
		// tv_photo in the popup chooses the gallery; pickAndCrop then answers the pick and the
		// crop.
		source.getContentView().findViewById(R.id.tv_photo).performClick();
		File picture = pickAndCrop(topicScreen);
		byte[] bytes = Files.readAllBytes(picture.toPath());
		Intent next = shadowOf(topicScreen).getNextStartedActivity();
		assertEquals(CanyuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(picture.getPath(), next.getStringExtra("path"));
		// CanyuActivity gets the cropped file and the topic id, so the new work can be linked to
		// this topic.
		assertEquals(topic, next.getStringExtra("catoryId"));

		final CanyuActivity screen = Robolectric.buildActivity(CanyuActivity.class, next).setup().get();
		// "正在上传图片..." stays up until the upload is done
		final Dialog uploading = ShadowDialog.getLatestDialog();
		waitFor(() -> !uploading.isShowing());
		((EditText) screen.findViewById(R.id.ed_text)).setText("我的参与");
		// with the back end out of reach the publish says so, and can be tried again
		View publish = screen.findViewById(R.id.fabu);
		offline(publish::performClick);
		// A publish lost to the network leaves the button clickable, so the second tap can go
		// through.
		assertTrue(publish.isClickable());
		publish.performClick();
		waitFor(screen::isFinishing);
		assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
		// The work is found by publisher, workset '1' and text; the next line checks that it is
		// linked to the topic.
		String work = (String) scalar("SELECT id FROM work WHERE publishor = ? AND workset = '1' AND info = '我的参与' AND isdelete = '0'", me);
		assertEquals(1, ((Number) scalar("SELECT COUNT(*) FROM paint_category_work WHERE categoryid = ? AND workid = ?", topic, work)).intValue());
		String pic = (String) scalar("SELECT picurl FROM work WHERE id = ?", work);
		assertTrue(pic, pic.endsWith(picture.getName()));
		// The stored picurl, under huashihome/workimg/ on the FTP root, must hold exactly the
		// cropped file's bytes.
		assertArrayEquals(bytes, Files.readAllBytes(new File(ftpHome, "huashihome/workimg/" + pic).toPath()));
	}
}
