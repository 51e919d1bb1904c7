/*
 * Drives MainActivity's first tab and the screens it opens, using server rows made through rows:
 * teacher-column works (isteachework "0"), recommend columns and their works ("1"), banner ads and
 * the member's works. Position 1 of the tab list's wrapping adapter is a header holding the
 * teacher-column title, its picture strip and the banner, so tests build that view and look inside
 * it. Taps on the list use positions two ahead of data indices. Paging tests make eleven works so
 * a second page is needed, and pass a controller that is not yet set up to helpers that lose
 * requests. One test compares live threads before and after to show that the banner ticker of each
 * of three tabs ends when the activity is destroyed.
 */
package com.evlavik.huashizhijia.recommend;

import static com.evlavik.huashizhijia.recommend.RecommendRows.indexOf;
import static com.evlavik.huashizhijia.recommend.RecommendRows.row;
import static com.evlavik.huashizhijia.recommend.RecommendRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.AdActivity;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.RecommendWorkActivity;
import com.evlavik.huashizhijia.UI.TuijianActivity;
import com.evlavik.huashizhijia.UI.TuijianDetailActivity;
import com.evlavik.huashizhijia.UI.mainFragment.FamousTeacherFragment;
import com.evlavik.huashizhijia.UI.mainFragment.TalkaboutFragment;
import com.evlavik.huashizhijia.UI.mainFragment.TuijianFragment;
import com.evlavik.huashizhijia.Util.HorizontalListView;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.recommendation.RecommendationResponseParamObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The recommend tab (TuijianFragment, the first tab of MainActivity) and the screens its column, banner and list open. */
public class RecommendTabTest extends RecommendTestBase {
	/** The teacher column (1006) with its pictures, the ads banner (1004) opening AdActivity, and the recommend columns (1008). */
	@Test
	public void tabShowsTheColumnTheBannerAndTheRecommendList() throws Exception {
		// A work a second old, put into a fresh column id as a teacher-column work ("0").
		String teacherWork = RecommendRows.work(member, -1000, "导师作品");
		rows.inColumn(TestServer.uid(), teacherWork, "0");
		String info = "<p>广告 " + TestServer.uid() + "</p>";
		// One ad with a picture address and one with an empty one. The banner must still give a
		// page to the second.
		rows.ad("ad-" + TestServer.uid() + ".png", info, "0");
		String withoutPicture = "<p>无图广告 " + TestServer.uid() + "</p>";
		rows.ad("", withoutPicture, "0");
		final String columnName = "栏目" + TestServer.uid().substring(0, 6);
		// A look count of 7 is expected to show as "7浏览".
		rows.column(columnName, 7);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final XListView list = (XListView) main.findViewById(R.id.tuijian_list);
		// The list's data holds the recommend columns, so this waits for the server response.
		waitFor(() -> indexOf(list, item -> columnName.equals(((RecommendationResponseParamObject) item).getName())) >= 0);
		// Position 1 of the wrapping adapter is the header with the column title, picture strip
		// and banner.
		final View head = ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list);

		final TextView title = (TextView) head.findViewById(R.id.tv_title);
		waitFor(() -> title.getText().length() > 0);
		assertEquals(TestServer.dict("RECOMMEND_TEACHER_COLUMN"), title.getText().toString());
		HorizontalListView pictures = (HorizontalListView) head.findViewById(R.id.image_list);
		// The strip shows the teacher work, whose picture URL ends in its id plus .png.
		assertTrue(indexOf(pictures, item -> ((RecommendTeacherColumnResponseParamWork) item).getPicUrl().endsWith(teacherWork + ".png")) >= 0);

		View column = row(list, indexOf(list, item -> columnName.equals(((RecommendationResponseParamObject) item).getName())));
		assertEquals("7浏览", ((TextView) column.findViewById(R.id.tv_look)).getText().toString());
		// The row shows only the first ten characters of the column's creation time.
		assertEquals(TestServer.time(-1000).substring(0, 10), ((TextView) column.findViewById(R.id.tv_time)).getText().toString());

		ViewPager banner = (ViewPager) head.findViewById(R.id.mVp);
		// The banner gets its adapter only once the ads have arrived.
		waitFor(() -> banner.getAdapter() != null);
		Map<String, Intent> taps = new HashMap<String, Intent>();
		PagerAdapter pages = banner.getAdapter();
		// Each page is instantiated and clicked. Keying the started intents by their info extra
		// makes two pages that open the same ad collapse into one entry, which the set check below
		// would catch.
		for (int i = 0; i < pages.getCount(); i++) {
			((View) pages.instantiateItem(banner, i)).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
			taps.put(started.getStringExtra("info"), started);
		}
		// one page per ad, the picture-less one too, and each page opens its own ad
		assertEquals(new HashSet<String>(Arrays.asList(info, withoutPicture)), taps.keySet());
		// The picture ad's intent opens AdActivity, whose WebView gets the ad info unchanged as
		// data.
		AdActivity ad = Robolectric.buildActivity(AdActivity.class, taps.get(info)).setup().get();
		WebView web = (WebView) ad.findViewById(R.id.wv);
		assertEquals(info, shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	/** Leaving the app ends the thread that turns the banner of each of the recommend, famous-teacher and topic tabs. */
	@Test
	public void leavingTheAppEndsTheBannerTickers() throws Exception {
		// A snapshot of live threads before MainActivity starts, so only threads started after it
		// count as new.
		final Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		// These clicks open the third and fourth tabs, so their fragments set their banners too.
		main.findViewById(R.id.tv3).performClick();
		main.findViewById(R.id.tv4).performClick();
		// each banner's ticker starts as its pages are set (the recommend banner heads its list)
		final int[] banners = {R.id.mVp, R.id.headmvp, R.id.huati_mVp};
		// A banner's view is missing until its fragment is shown, and its adapter is missing until
		// its pages are set, so both checks are needed.
		waitFor(() -> {
			for (int banner : banners) {
				ViewPager pages = (ViewPager) main.findViewById(banner);
				if (pages == null || pages.getAdapter() == null) {
					return false;
				}
			}
			return true;
		});
		final Set<Thread> tickers = new HashSet<Thread>();
		for (final Class<?> tab : new Class<?>[] {TuijianFragment.class, FamousTeacherFragment.class, TalkaboutFragment.class}) {
			// the tab's requests end; its ticker stays
			waitFor(() -> newThreadsOf(tab, before).size() == 1);
			tickers.addAll(newThreadsOf(tab, before));
		}
		// Takes the activity through pause, stop and destroy, as leaving the app does.
		controller.pause().stop().destroy();
		// Passes once every ticker found above has ended.
		waitFor(() -> {
			for (Thread ticker : tickers) {
				if (ticker.isAlive()) {
					return false;
				}
			}
			return true;
		});
	}

	/** The running threads of the fragment's own inner classes that were not running before. */
	private static Set<Thread> newThreadsOf(Class<?> fragment, Set<Thread> before) {
		// Matches only threads whose class is nested in the fragment (named Outer$...). A plain
		// Thread running a Runnable would not match.
		Set<Thread> threads = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && !before.contains(thread) && thread.getClass().getName().startsWith(fragment.getName() + "$")) {
				threads.add(thread);
			}
		}
		return threads;
	}

	/** A tap on the teacher column's pictures opens its works (1007); a tap on a recommend column opens its works (1023). */
	@Test
	public void aColumnOpensItsWorks() throws Exception {
		// A teacher work, then a recommend column holding one work of its own.
		String teacherWork = RecommendRows.work(member, -1000, "导师作品");
		rows.inColumn(TestServer.uid(), teacherWork, "0");
		final String columnName = "栏目" + TestServer.uid().substring(0, 6);
		String column = rows.column(columnName, 0);
		String columnWork = RecommendRows.work(member, -2000, "栏目作品");
		rows.inColumn(column, columnWork, "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final XListView list = (XListView) main.findViewById(R.id.tuijian_list);
		waitFor(() -> indexOf(list, item -> columnName.equals(((RecommendationResponseParamObject) item).getName())) >= 0);
		View head = ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list);
		final HorizontalListView pictures = (HorizontalListView) head.findViewById(R.id.image_list);
		waitFor(() -> data(pictures) != null);

		// The picture strip has no header rows, so position 0 is its first picture.
		Intent teacher = tap(main, pictures, 0);
		assertEquals(TuijianActivity.class.getName(), teacher.getComponent().getClassName());
		// The teacher screen takes its name from the dictionary entry and shows it as its title.
		assertEquals(TestServer.dict("RECOMMEND_TEACHER_COLUMN"), teacher.getStringExtra("name"));
		TuijianActivity works = Robolectric.buildActivity(TuijianActivity.class, teacher).setup().get();
		assertEquals(TestServer.dict("RECOMMEND_TEACHER_COLUMN"), ((TextView) works.findViewById(R.id.tv_title)).getText().toString());
		final GridView grid = ((PullToRefreshGridView) works.findViewById(R.id.tuijian_gv)).getRefreshableView();
		// The teacher work appears in the grid once the teacher column's works have loaded.
		waitFor(() -> indexOf(grid, item -> teacherWork.equals(((RecommendTeacherColumnResponseParamWork) item).getWorkId())) >= 0);

		// Two positions ahead of the column's data index, to skip the list's header rows.
		int position = indexOf(list, item -> columnName.equals(((RecommendationResponseParamObject) item).getName())) + 2;
		Intent recommend = tap(main, list, position);
		assertEquals(RecommendWorkActivity.class.getName(), recommend.getComponent().getClassName());
		// The column's id is passed under "number".
		assertEquals(column, recommend.getStringExtra("number"));
		RecommendWorkActivity columnWorks = Robolectric.buildActivity(RecommendWorkActivity.class, recommend).setup().get();
		assertEquals(columnName, ((TextView) columnWorks.findViewById(R.id.tv_title)).getText().toString());
		final GridView columnGrid = ((PullToRefreshGridView) columnWorks.findViewById(R.id.tuijian_gv)).getRefreshableView();
		waitFor(() -> data(columnGrid) != null);
		// The column holds exactly this one work.
		assertEquals(1, data(columnGrid).getCount());
		assertEquals(columnWork, ((RecommendColumnWorkAndColumnModel) data(columnGrid).getItem(0)).getWorkId());

		Intent viewer = tap(columnWorks, columnGrid, 0);
		assertEquals(TuijianDetailActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(columnWork, viewer.getStringExtra("workId"));
		// The viewer is told it came from a column with activity_recommend, where search passes
		// activity_index_search.
		assertEquals("activity_recommend", viewer.getStringExtra("activity_flag"));
	}

	/**
	 * Each request of a column's works lost to the network (first load, pull-down, pull-up) says so
	 * and ends; the next pull-up asks for the page that was lost, so the eleventh work comes once.
	 */
	@Test
	public void columnWorksLostToTheNetworkSaySoAndAreAskedForAgain() throws Exception {
		final String columnName = "栏目" + TestServer.uid().substring(0, 6);
		String column = rows.column(columnName, 0);
		Set<String> made = new HashSet<String>();
		// Eleven works in one column, one second apart from two seconds ago, so a second page is
		// needed.
		for (int i = 0; i < 11; i++) {
			String work = RecommendRows.work(member, -2000 - i * 1000, "栏目作品" + i);
			rows.inColumn(column, work, "1");
			made.add(work);
		}
		// Built without setup, so the helper decides when the first load runs and which requests
		// are lost.
		ActivityController<RecommendWorkActivity> columnWorks = Robolectric.buildActivity(RecommendWorkActivity.class,
				tapColumn(columnName));
		assertEquals(made, listedAfterLosingEachRequestOnce(columnWorks, R.id.tuijian_gv, 11,
				item -> ((RecommendColumnWorkAndColumnModel) item).getWorkId()));
	}

	/** A first load of a column's works lost to the network: a pull-up with the server back lists the works. */
	@Test
	public void pullingUpAfterALostFirstLoadListsTheColumnsWorks() throws Exception {
		final String columnName = "栏目" + TestServer.uid().substring(0, 6);
		String work = RecommendRows.work(member, -2000, "栏目作品");
		// The column is made inline, since only its name is needed to tap it.
		rows.inColumn(rows.column(columnName, 0), work, "1");
		ActivityController<RecommendWorkActivity> columnWorks = Robolectric.buildActivity(RecommendWorkActivity.class,
				tapColumn(columnName));
		// The helper returns the pull-to-refresh view once the pull-up has listed the works.
		GridView grid = pulledUpAfterALostFirstLoad(columnWorks, R.id.tuijian_gv).getRefreshableView();
		assertEquals(work, ((RecommendColumnWorkAndColumnModel) data(grid).getItem(0)).getWorkId());
	}

	/**
	 * The teacher column's works, none with a picture: after a first load lost to the network, a
	 * pull-up lists the first page and the next one the eleventh work, each row drawn.
	 */
	@Test
	public void teacherColumnWorksWithoutPicturesAreListedAfterALostFirstLoad() throws Exception {
		// the column holds these works alone, whatever earlier tests left in it
		TestServer.exec("DELETE FROM recommend_column_work WHERE isteachework = '0'");
		Set<String> made = new HashSet<String>();
		for (int i = 0; i < 11; i++) {
			String work = RecommendRows.work(member, -2000 - i * 1000, "导师作品" + i);
			// An empty picture URL makes every row draw without a picture.
			TestServer.exec("UPDATE work SET picurl = '' WHERE id = ?", work);
			// Each work gets its own column id. They are gathered as teacher-column works by the
			// flag "0" alone.
			rows.inColumn(TestServer.uid(), work, "0");
			made.add(work);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final XListView list = (XListView) main.findViewById(R.id.tuijian_list);
		// More than one row means the header at position 1 is there to be built.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		final HorizontalListView pictures = (HorizontalListView) ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list).findViewById(R.id.image_list);
		waitFor(() -> data(pictures) != null);
		ActivityController<TuijianActivity> works = Robolectric.buildActivity(TuijianActivity.class, tap(main, pictures, 0));
		PullToRefreshGridView pull = pulledUpAfterALostFirstLoad(works, R.id.tuijian_gv);
		final GridView grid = pull.getRefreshableView();
		// The pull-up after the lost load brings the first page of ten.
		waitFor(() -> data(grid).getCount() == 10);
		// The next pull-up brings the eleventh work.
		pullUp(pull);
		waitFor(() -> data(grid).getCount() == 11);
		// Scrolling to the eleventh row makes the grid draw it, so a row without a picture that
		// fails to draw would show here.
		grid.setSelection(10);
		idle();
		Set<String> listed = new HashSet<String>();
		for (int i = 0; i < 11; i++) {
			// The ids are compared as a set, so their order does not matter.
			listed.add(((RecommendTeacherColumnResponseParamWork) data(grid).getItem(i)).getWorkId());
		}
		assertEquals(made, listed);
	}

	/** Opens the app, taps the recommend column of this name in the tab's list and returns the intent of its works screen. */
	private static Intent tapColumn(final String columnName) throws Exception {
		// Opens a fresh MainActivity, and the started intent is read from that activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final XListView list = (XListView) main.findViewById(R.id.tuijian_list);
		waitFor(() -> indexOf(list, item -> columnName.equals(((RecommendationResponseParamObject) item).getName())) >= 0);
		// Two positions ahead of the data index, to skip the list's header rows.
		int position = indexOf(list, item -> columnName.equals(((RecommendationResponseParamObject) item).getName())) + 2;
		return tap(main, list, position);
	}
}
