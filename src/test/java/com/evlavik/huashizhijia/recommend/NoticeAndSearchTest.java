/*
 * Checks the notices screen and the search flow of the recommend tab against server rows made
 * through rows and the test's member. The notice test tags each title with part of a fresh id, so
 * it finds its own notices among older ones. The search tests give works names with a unique
 * suffix, so a search matches only them. Items are found by their data with RecommendRows.indexOf,
 * and taps go through RecommendRows.tap, whose position counts the list's header rows.
 */
package com.evlavik.huashizhijia.recommend;

import static com.evlavik.huashizhijia.recommend.RecommendRows.indexOf;
import static com.evlavik.huashizhijia.recommend.RecommendRows.row;
import static com.evlavik.huashizhijia.recommend.RecommendRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.AdDetail;
import com.evlavik.huashizhijia.UI.TuijianDetailActivity;
import com.evlavik.huashizhijia.UI.TuijianMessageActivity;
import com.evlavik.huashizhijia.UI.TuijianSearchActivity;
import com.evlavik.huashizhijia.UI.TuijianSearchResultActivity;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.response.hotword.HotWordResponseParam;
import com.evlavik.model.response.sysnotice.SysnoticeResponseParamObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Notices (TuijianMessageActivity, 1010) and the search of the recommend tab (1013, 1023). */
public class NoticeAndSearchTest extends RecommendTestBase {
	/** The three kinds of notices on their tabs; a notice opens its text in AdDetail. */
	@Test
	public void noticesListTheThreeKinds() throws Exception {
		// A work a minute old, which the review and interaction notices point at.
		String work = RecommendRows.work(member, -60000, "我的画");
		// The first eight characters of a fresh id tag this run's notice titles.
		String tag = TestServer.uid().substring(0, 8);
		// The system notice (type "0") has no work and no publisher.
		rows.notice("0", "系统" + tag, "<p>系统通知 " + tag + "</p>", null, null, -1000);
		rows.notice("1", "点评" + tag, "<p>点评 " + tag + "</p>", work, member, -1000);
		rows.notice("2", "互动" + tag, "<p>互动 " + tag + "</p>", work, member, -1000);
		TuijianMessageActivity messages = Robolectric.buildActivity(TuijianMessageActivity.class).setup().get();
		// The same list serves all three tabs, and each tab click replaces its data.
		final XListView list = (XListView) messages.findViewById(R.id.message_list21);

		// An index into the list's data, not a list position.
		int system = waitForNotice(list, "系统" + tag);
		assertEquals("系统" + tag, ((TextView) row(list, system).findViewById(R.id.tv_message)).getText().toString());
		// List positions run two ahead of data indices, so a notice at data index 0 is tapped at
		// position 2.
		Intent open = tap(messages, list, system + 2);
		assertEquals(AdDetail.class.getName(), open.getComponent().getClassName());
		AdDetail detail = Robolectric.buildActivity(AdDetail.class, open).setup().get();
		// AdDetail loads the notice content as HTML data into its WebView, unchanged.
		assertEquals("<p>系统通知 " + tag + "</p>", shadowOf((WebView) detail.findViewById(R.id.web_wv)).getLastLoadDataWithBaseURL().data);

		messages.findViewById(R.id.tv_dianping).performClick();
		// On the review tab the tagged notice comes first, and it is the only item listed.
		assertEquals(0, waitForNotice(list, "点评" + tag));
		assertEquals(1, data(list).getCount());
		messages.findViewById(R.id.tv_do).performClick();
		assertEquals(0, waitForNotice(list, "互动" + tag));
		// Tapping the interaction notice (data index 0, position 2) passes its content under the
		// comment extra.
		assertEquals("<p>互动 " + tag + "</p>", tap(messages, list, 2).getStringExtra("comment"));
	}

	/** A hot word (1013) fills the search box; the search by work name (1023) finds the work, which opens in the viewer. */
	@Test
	public void searchFindsAWorkByItsName() throws Exception {
		// The unique suffix makes the search match only this work.
		final String name = "静物" + TestServer.uid().substring(0, 8);
		String work = RecommendRows.work(member, -60000, name);
		// The work goes into a new non-teacher column ("1").
		rows.inColumn(TestServer.uid(), work, "1");
		rows.hotWord(name);
		TuijianSearchActivity search = Robolectric.buildActivity(TuijianSearchActivity.class,
				new Intent().putExtra("recommend", "")).setup().get();
		final GridView hot = (GridView) search.findViewById(R.id.gvhot);
		// Waits until the hot words include this name. The index is then looked up again, because
		// the wait yields no value.
		waitFor(() -> indexOf(hot, item -> name.equals(((HotWordResponseParam) item).getName())) >= 0);

		// The hot-word grid has no header rows, so the data index is also its position.
		tap(search, hot, indexOf(hot, item -> name.equals(((HotWordResponseParam) item).getName())));
		EditText input = (EditText) search.findViewById(R.id.inputedit);
		assertEquals(name, input.getText().toString());
		// Opens the search-kind popup and picks the work-name kind, and the button then reads 作品名.
		search.findViewById(R.id.productionsearch).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.workname).performClick();
		assertEquals("作品名", ((TextView) search.findViewById(R.id.productionsearch)).getText().toString());
		// The box is focused and marked as the current focus before the IME search action is sent.
		input.requestFocus();
		shadowOf(search).setCurrentFocus(input);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Lets the search action's work run before the started intent is read.
		idle();
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(TuijianSearchResultActivity.class.getName(), results.getComponent().getClassName());
		// A work-name search starts the results screen with searchflag "1".
		assertEquals("1", results.getStringExtra("searchflag"));

		TuijianSearchResultActivity found = Robolectric.buildActivity(TuijianSearchResultActivity.class, results).setup().get();
		final GridView grid = ((PullToRefreshGridView) found.findViewById(R.id.searchresult_gv)).getRefreshableView();
		// The grid has no data until the first response, so the null check comes first.
		waitFor(() -> data(grid) != null && data(grid).getCount() > 0);
		// Exactly one result, because the name is unique to this work.
		assertEquals(1, data(grid).getCount());
		assertEquals(work, ((RecommendColumnWorkAndColumnModel) data(grid).getItem(0)).getWorkId());
		// The results grid has no header rows, so position 0 is the found work.
		Intent viewer = tap(found, grid, 0);
		assertEquals(TuijianDetailActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(work, viewer.getStringExtra("workId"));
		assertEquals("activity_index_search", viewer.getStringExtra("activity_flag"));
	}

	/**
	 * Each request of the results lost to the network (first load, pull-down, pull-up) says so and
	 * ends; the next pull-up asks for the page that was lost, so the eleventh work comes once, below
	 * the rows in view: the grid does not go back to its top.
	 */
	@Test
	public void resultsLostToTheNetworkSaySoAndAreAskedForAgain() throws Exception {
		String name = "静物" + TestServer.uid().substring(0, 8);
		Set<String> made = new HashSet<String>();
		// Eleven works, one second apart and newest first, with one shared name prefix. The
		// eleventh can only come on a second page.
		for (int i = 0; i < 11; i++) {
			String work = RecommendRows.work(member, -60000 - i * 1000, name + i);
			rows.inColumn(TestServer.uid(), work, "1");
			made.add(work);
		}
		TuijianSearchActivity search = Robolectric.buildActivity(TuijianSearchActivity.class,
				new Intent().putExtra("recommend", "")).setup().get();
		EditText input = (EditText) search.findViewById(R.id.inputedit);
		// Typed directly, without the hot-word step.
		input.setText(name);
		input.requestFocus();
		shadowOf(search).setCurrentFocus(input);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The controller is built without setup and handed to the helper, which returns the ids it
		// listed.
		ActivityController<TuijianSearchResultActivity> found = Robolectric.buildActivity(TuijianSearchResultActivity.class,
				shadowOf(search).getNextStartedActivity());
		assertEquals(made, listedAfterLosingEachRequestOnce(found, R.id.searchresult_gv, 11,
				item -> ((RecommendColumnWorkAndColumnModel) item).getWorkId()));
		// Shows that the grid kept its scroll after the last page came instead of returning to the
		// top.
		assertTrue(((PullToRefreshGridView) found.get().findViewById(R.id.searchresult_gv)).getRefreshableView().getFirstVisiblePosition() > 0);
	}

	/**
	 * Returns the data index of the first notice with this title once it is listed.
	 */
	private static int waitForNotice(final XListView list, final String title) throws Exception {
		waitFor(() -> indexOf(list, item -> title.equals(((SysnoticeResponseParamObject) item).getTitle())) >= 0);
		return indexOf(list, item -> title.equals(((SysnoticeResponseParamObject) item).getTitle()));
	}
}
