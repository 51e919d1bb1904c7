/*
 * Tests the collection and footprint lists that TuijianActivity shows when opened with isme true,
 * against the back end. Each test logs in and creates works of another member. It relates those
 * works to itself through relate, with type 0 in the collection tests and 1 in the footprint test.
 * It then opens the list with flag 1 or 0 and reads the work ids out of the grid's adapter.
 * Removals are checked both on screen and by counting memberworkrel rows.
 */
package com.evlavik.huashizhijia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.TuijianActivity;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My collection and my footprints, opened from the me tab (1028), uncollect (1022), clear (1036). */
public class CollectionAndFootprintsTest extends MeTestBase {

	/** The list as the me tab opens it: flag "1" collection, "0" footprints. */
	private static ActivityController<TuijianActivity> mine(String flag) {
		// memberId is the logged-in user's id, so logIn must run before this intent is built.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuijianActivity.class).putExtra("flag", flag)
				.putExtra("isme", "true").putExtra("memberId", AppApplication.getApp().getUseId());
		// Returns the controller before setup, so a caller can drive the lifecycle itself.
		return Robolectric.buildActivity(TuijianActivity.class, intent);
	}

	private static TuijianActivity open(String flag) {
		return mine(flag).setup().get();
	}

	private static GridView grid(TuijianActivity list) {
		// The pull-to-refresh wrapper holds the real GridView, whose adapter the checks read.
		return list.<PullToRefreshGridView>findViewById(R.id.tuijian_gv).getRefreshableView();
	}

	/** The work ids the grid shows. */
	private static List<String> shown(GridView grid) {
		List<String> ids = new ArrayList<String>();
		ListAdapter adapter = grid.getAdapter();
		// A null adapter, before the first load has answered, counts as an empty list rather than
		// failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			ids.add(((MyCollectionAndTravelObject) adapter.getItem(i)).getWorkId());
		}
		return ids;
	}

	/**
	 * The count comes back as whatever number type the database gives, so callers compare through
	 * Number.longValue().
	 */
	private static Object collected(String memberId, String workId, String type) throws Exception {
		return TestServer.scalar("SELECT COUNT(*) FROM memberworkrel WHERE memberid = ? AND workid = ? AND type = ?", memberId, workId, type);
	}

	@Test
	public void myCollectionShowsACollectedWorkAndUncollectRemovesIt() throws Exception {
		String me = logIn();
		String work = TestServer.work(TestServer.member("p" + TestServer.phone()), "2", TestServer.time(0));
		relate(me, work, "0");
		TuijianActivity list = open("1");
		assertEquals("我的收藏", list.<TextView>findViewById(R.id.tv_title).getText().toString());
		GridView grid = grid(list);
		waitFor(() -> shown(grid).contains(work));

		int position = shown(grid).indexOf(work);
		// The row is built fresh from the adapter at the work's position, so the click goes
		// through the listener the adapter binds.
		View row = grid.getAdapter().getView(position, null, grid);
		row.findViewById(R.id.tv_collect).performClick();
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shown(grid).contains(work));
		// No remaining row of type 0 shows the uncollect reached the server, not just the adapter.
		assertEquals(0L, ((Number) collected(me, work, "0")).longValue());
	}

	@Test
	public void clearingMyFootprintsEmptiesThem() throws Exception {
		String me = logIn();
		String publisher = TestServer.member("p" + TestServer.phone());
		String first = TestServer.work(publisher, "2", TestServer.time(0));
		String second = TestServer.work(publisher, "2", TestServer.time(0));
		relate(me, first, "1");
		relate(me, second, "1");
		TuijianActivity list = open("0");
		assertEquals("我的足迹", list.<TextView>findViewById(R.id.tv_title).getText().toString());
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_clear).getVisibility());
		GridView grid = grid(list);
		waitFor(() -> shown(grid).contains(first) && shown(grid).contains(second));

		// with the back end out of reach the clearing says so and lets go of the screen
		offline(() -> list.findViewById(R.id.tv_clear).performClick());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The adapter in place before the retry is kept so the wait below can tell that a reload
		// replaced it.
		ListAdapter before = grid.getAdapter();
		list.findViewById(R.id.tv_clear).performClick();
		Dialog clearing = ShadowDialog.getLatestDialog();
		assertTrue(clearing.isShowing());
		// the footprints are asked for again, from page 1, and come back empty
		waitFor(() -> !clearing.isShowing() && grid.getAdapter() != before);
		assertTrue(shown(grid).isEmpty());
		assertEquals(0L, ((Number) collected(me, first, "1")).longValue());
		assertEquals(0L, ((Number) collected(me, second, "1")).longValue());
	}

	/**
	 * Each request of my collection lost to the network (first load, pull-down, pull-up) says so and
	 * ends; the next pull-up asks for the page that was lost, so the eleventh work comes once.
	 */
	@Test
	public void myCollectionLostToTheNetworkSaysSoAndIsAskedForAgain() throws Exception {
		String me = logIn();
		String publisher = TestServer.member("p" + TestServer.phone());
		Set<String> made = new HashSet<String>();
		// Eleven collected works; the set comparison below passes only if every one is listed and
		// nothing else is.
		for (int i = 0; i < 11; i++) {
			String work = TestServer.work(publisher, "2", TestServer.time(0));
			relate(me, work, "0");
			made.add(work);
		}
		// The helper gets the unstarted controller, the grid id, the expected count, and how to
		// read a work id from an adapter item.
		assertEquals(made, listedAfterLosingEachRequestOnce(mine("1"), R.id.tuijian_gv, 11,
				item -> ((MyCollectionAndTravelObject) item).getWorkId()));
	}
}
