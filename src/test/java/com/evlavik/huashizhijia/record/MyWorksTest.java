/*
 * Tests the my-works screen that the record tab opens. Before each test a fresh member is made
 * with RecordRows and set as the app's user id, and after each test RecordRows.removeAll deletes
 * every work that member published. Each test makes score works, opens the record tab, taps the
 * my-works entry, and builds MyevaluationWorks from the intent the tab started. Rows are then
 * found in the grid by work id and checked for their review text, mark and score.
 */
package com.evlavik.huashizhijia.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.MyevaluationWorks;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My works, opened from the record tab: each work with its review state. */
public class MyWorksTest extends AppTestBase {
	/**
	 * Remembers each member it makes, so removeAll can delete the works they published.
	 */
	private final RecordRows rows = new RecordRows();
	private String member;

	@Before
	public void logIn() throws Exception {
		// The screen lists the works of the app's user id, so only this test's rows show.
		member = rows.member();
		((AppApplication) RuntimeEnvironment.getApplication()).setUseId(member);
	}

	@After
	public void removeRows() throws Exception {
		rows.removeAll();
	}

	/** In review, passed with its score and mark, rejected. */
	@Test
	public void myWorksShowEachReviewState() throws Exception {
		// The fifth argument is the score status: "0" is asserted as in review, "1" as passed and
		// "2" as rejected. Only the passed work is given a score.
		String inReview = RecordRows.scoreWork(member, "1", null, null, "0", "评分中");
		String passed = RecordRows.scoreWork(member, "1", null, 86, "1", "通过");
		String rejected = RecordRows.scoreWork(member, "1", null, null, "2", "拒绝");
		MainActivity tab = RecordTabTest.openRecordTab().get();
		tab.findViewById(R.id.myproduction).performClick();
		// The click only records the started intent; the test builds the activity from it next.
		Intent mine = shadowOf(tab).getNextStartedActivity();
		assertEquals(MyevaluationWorks.class.getName(), mine.getComponent().getClassName());

		MyevaluationWorks works = Robolectric.buildActivity(MyevaluationWorks.class, mine).setup().get();
		assertEquals("我的求评作品", ((TextView) works.findViewById(R.id.whoevalution)).getText().toString());
		final GridView grid = ((PullToRefreshGridView) works.findViewById(R.id.gvmyevaluationworks)).getRefreshableView();
		// The list loads in the background, so the test polls until all three works are in the
		// adapter.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

		// The last two arguments are the visibility of the mark and of the score; both are hidden
		// for in-review and rejected works.
		assertState(row(grid, inReview), "您的作品正在评分中", View.GONE, View.GONE);
		View passedRow = row(grid, passed);
		assertState(passedRow, "您的作品已经通过", View.VISIBLE, View.VISIBLE);
		assertEquals("86", ((TextView) passedRow.findViewById(R.id.evaluationworksscore)).getText().toString());
		assertState(row(grid, rejected), "您的作品被拒绝了", View.GONE, View.GONE);
	}

	/**
	 * Each request lost to the network (first load, pull-down, pull-up) says so and ends; the next
	 * pull-up asks for the page that was lost, so works 11 and 12 come once each.
	 */
	@Test
	public void requestsLostToTheNetworkSaySoAndAreAskedForAgain() throws Exception {
		// Twelve works is more than the ten that the first load shows (see the pull-up test), so
		// reaching all of them takes a second page.
		Set<String> made = new HashSet<String>();
		for (int i = 0; i < 12; i++) {
			made.add(RecordRows.scoreWork(member, "1", null, null, "0", "作品" + i));
		}
		MainActivity tab = RecordTabTest.openRecordTab().get();
		tab.findViewById(R.id.myproduction).performClick();
		// The controller is handed over before setup() is called.
		ActivityController<MyevaluationWorks> works = Robolectric.buildActivity(MyevaluationWorks.class,
				shadowOf(tab).getNextStartedActivity());
		assertEquals(made, listedAfterLosingEachRequestOnce(works, R.id.gvmyevaluationworks, 12,
				item -> ((MyPublishScoreWorkResponseParam) item).getWorkId()));
	}

	/** A pull-up adds the next page below the works already seen, where the grid was scrolled to. */
	@Test
	public void aPullUpKeepsTheGridWhereItWas() throws Exception {
		for (int i = 0; i < 12; i++) {
			RecordRows.scoreWork(member, "1", null, null, "0", "作品" + i);
		}
		MainActivity tab = RecordTabTest.openRecordTab().get();
		tab.findViewById(R.id.myproduction).performClick();
		MyevaluationWorks works = Robolectric.buildActivity(MyevaluationWorks.class, shadowOf(tab).getNextStartedActivity())
				.setup().get();
		PullToRefreshGridView pull = (PullToRefreshGridView) works.findViewById(R.id.gvmyevaluationworks);
		final GridView grid = pull.getRefreshableView();
		// The first page holds 10 of the 12 works.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		pullUp(pull);
		// The position is read before the second page arrives. The equal check after it shows that
		// adding works 11 and 12 did not scroll the grid back.
		int scrolledTo = grid.getFirstVisiblePosition();
		waitFor(() -> grid.getAdapter().getCount() == 12);
		assertEquals(scrolledTo, grid.getFirstVisiblePosition());
	}

	/**
	 * Builds a fresh row view for the work's position (no view to reuse). Fails with the work id
	 * if the adapter does not list it.
	 */
	private static View row(GridView grid, String workId) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (workId.equals(((MyPublishScoreWorkResponseParam) grid.getAdapter().getItem(i)).getWorkId())) {
				return grid.getAdapter().getView(i, null, grid);
			}
		}
		throw new AssertionError("not listed: " + workId);
	}

	private static void assertState(View row, String text, int mark, int score) {
		assertEquals(text, ((TextView) row.findViewById(R.id.tvevaluation)).getText().toString());
		assertEquals(mark, row.findViewById(R.id.ivfollowlogo).getVisibility());
		assertEquals(score, row.findViewById(R.id.evaluationworksscore).getVisibility());
	}
}
