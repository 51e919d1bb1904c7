package com.evlavik.huashizhijia.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.SearchActivity;
import com.evlavik.huashizhijia.UI.SearchResultActivity;
import com.evlavik.huashizhijia.UI.TuijianDetailActivity;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.response.hotword.HotWordResponseParam;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The score-work search of the record tab: hot words, search by work text or by author, the results. */
public class SearchTest extends AppTestBase {
	private final RecordRows rows = new RecordRows();
	private String member;
	private String word;
	private String work;

	@Before
	public void aWorkAndAHotWord() throws Exception {
		member = rows.member();
		((AppApplication) RuntimeEnvironment.getApplication()).setUseId(member);
		word = "寻" + TestServer.uid().substring(0, 8);
		work = RecordRows.scoreWork(member, null, null, null, "0", "一幅" + word + "的静物");
		TestServer.exec("INSERT INTO hot_word (id, name) VALUES (?, ?)", word, word);
	}

	@After
	public void removeRows() throws Exception {
		TestServer.exec("DELETE FROM hot_word WHERE id = ?", word);
		rows.removeAll();
	}

	/** A tapped hot word fills the box and the search lists the work whose text holds it; a tap opens the viewer. */
	@Test
	public void hotWordSearchFindsTheWork() throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		final GridView hot = (GridView) search.findViewById(R.id.gvhot);
		waitFor(() -> hotWordPosition(hot) >= 0);
		RecordScreens.tapItem(hot, hotWordPosition(hot));
		EditText input = (EditText) search.findViewById(R.id.inputedit);
		assertEquals(word, input.getText().toString());

		SearchResultActivity result = submit(search, input);
		final GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.searchresult_gv)).getRefreshableView();
		waitFor(() -> RecordScreens.workIds(grid).contains(work));

		RecordScreens.tapItem(grid, RecordScreens.workIds(grid).indexOf(work));
		Intent viewer = shadowOf(result).getNextStartedActivity();
		assertEquals(TuijianDetailActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(work, viewer.getStringExtra("workId"));
	}

	/** With "作者" chosen in the type popup, the search lists the works of the member with that nickname. */
	@Test
	public void authorSearchFindsTheirWork() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.productionsearch).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.authorname).performClick();
		assertEquals("作者", ((TextView) search.findViewById(R.id.productionsearch)).getText().toString());
		EditText input = (EditText) search.findViewById(R.id.inputedit);
		input.setText("nick-" + member);

		SearchResultActivity result = submit(search, input);
		assertEquals("2", result.getIntent().getStringExtra("searchflag"));
		final GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.searchresult_gv)).getRefreshableView();
		waitFor(() -> RecordScreens.workIds(grid).contains(work));
		assertEquals(1, RecordScreens.workIds(grid).size());
	}

	/**
	 * Each request of the results lost to the network (first load, pull-down, pull-up) says so and ends;
	 * the next pull-up asks for the page that was lost and adds it below the rows in view, so the
	 * grid does not go back to its top.
	 */
	@Test
	public void resultsLostToTheNetworkSaySoAndAreAskedForAgain() throws Exception {
		Set<String> made = new HashSet<String>(Collections.singleton(work));
		for (int i = 0; i < 10; i++) {
			made.add(RecordRows.scoreWork(member, null, null, null, "0", "又一幅" + word + i));
		}
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.inputedit);
		input.setText(word);
		ActivityController<SearchResultActivity> result = Robolectric.buildActivity(SearchResultActivity.class, search(search, input));
		assertEquals(made, listedAfterLosingEachRequestOnce(result, R.id.searchresult_gv, 11,
				item -> ((WorkScoreResponseParam) item).getWorkId()));
		assertTrue(((PullToRefreshGridView) result.get().findViewById(R.id.searchresult_gv)).getRefreshableView().getFirstVisiblePosition() > 0);
	}

	/** Presses the keyboard's search key in the box and opens the result screen it starts. */
	private static SearchResultActivity submit(SearchActivity search, EditText input) {
		return Robolectric.buildActivity(SearchResultActivity.class, search(search, input)).setup().get();
	}

	/** Presses the keyboard's search key in the box; returns the result screen's intent. */
	private static Intent search(SearchActivity search, EditText input) {
		input.requestFocus();
		shadowOf(search).setCurrentFocus(input);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent started = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
		return started;
	}

	private int hotWordPosition(GridView hot) {
		for (int i = 0; hot.getAdapter() != null && i < hot.getAdapter().getCount(); i++) {
			if (word.equals(((HotWordResponseParam) hot.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}
}
