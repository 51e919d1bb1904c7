package com.evlavik.huashizhijia.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.ChannelActivity;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.ProvinceCityActivity;
import com.evlavik.huashizhijia.UI.TuijianDetailActivity;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.response.register.ProvinceResponseParam;
import com.evlavik.model.response.score.WorkCategoryAttrResponseParam;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The record tab: categories as channels, a channel's score works, the filter and channel management. */
public class RecordTabTest extends AppTestBase {
	private final RecordRows rows = new RecordRows();
	private String member;
	private String name;
	private String[] category;

	@Before
	public void logInWithACategory() throws Exception {
		member = rows.member();
		((AppApplication) RuntimeEnvironment.getApplication()).setUseId(member);
		name = "类" + TestServer.uid().substring(0, 6);
		category = rows.category(name, "石膏", "静物");
	}

	@After
	public void removeRows() throws Exception {
		rows.removeAll();
	}

	/** The work categories are the channels; a channel's page lists its works and a tap opens the viewer; my works are counted. */
	@Test
	public void categoriesAreChannelsAndAChannelListsItsWorks() throws Exception {
		String work = RecordRows.scoreWork(member, category[0], category[1], 88, "1", "一张素描");
		final MainActivity tab = openRecordTab().get();
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		assertTrue(RecordScreens.channels(tab).containsAll(Arrays.asList("素描", "色彩", "速写", "设计")));
		assertEquals("(1张)", ((TextView) tab.findViewById(R.id.evaluationworksnumber)).getText().toString());

		RecordScreens.channel(tab, name).performClick();
		waitFor(() -> !RecordScreens.pageWith(tab, work).isEmpty());
		assertEquals(Arrays.asList(work), RecordScreens.pageWith(tab, work));
		// the page is on screen, below the strip
		GridView shown = RecordScreens.gridWith(tab, work);
		assertTrue(shown.isShown());
		assertTrue(shown.getHeight() > 0);

		RecordScreens.tapItem(RecordScreens.gridWith(tab, work), 0);
		Intent viewer = shadowOf(tab).getNextStartedActivity();
		assertEquals(TuijianDetailActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(work, viewer.getStringExtra("workId"));
		assertEquals("activity_record", viewer.getStringExtra("activity_flag"));
	}

	/** Pulled up below the channel's last work, the grid keeps its works and says there are no more. */
	@Test
	public void pullingUpPastTheChannelsLastWorkSaysThereAreNoMore() throws Exception {
		final String work = RecordRows.scoreWork(member, category[0], category[1], 88, "1", "一张素描");
		final MainActivity tab = openRecordTab().get();
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		RecordScreens.channel(tab, name).performClick();
		waitFor(() -> !RecordScreens.pageWith(tab, work).isEmpty());
		GridView grid = RecordScreens.gridWith(tab, work);
		pullUp((PullToRefreshGridView) grid.getParent());
		waitFor(() -> "没有更多数据了。。。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList(work), RecordScreens.workIds(grid));
	}

	/** Back on the tab after paging down (as from a work's viewer), a pull-up asks for the page after those listed: no work is listed twice. */
	@Test
	public void pullingUpAfterComingBackListsNoWorkTwice() throws Exception {
		Set<String> made = new HashSet<String>();
		ActivityController<MainActivity> controller = openRecordTab();
		final GridView grid = firstPageOfTwelveWorks(controller.get(), made);
		final PullToRefreshGridView pull = (PullToRefreshGridView) grid.getParent();
		pullUp(pull);
		waitFor(() -> RecordScreens.workIds(grid).size() == 12);

		controller.pause().resume();
		pullUp(pull);
		waitFor(() -> "没有更多数据了。。。".equals(ShadowToast.getTextOfLatestToast()) || RecordScreens.workIds(grid).size() > 12);
		assertEquals(12, RecordScreens.workIds(grid).size());
		assertEquals(made, new HashSet<String>(RecordScreens.workIds(grid)));
	}

	/** Paged to a far channel and back, the pages around the first hold one filter receiver each: their earlier views' went with them. */
	@Test
	public void pagingAwayAndBackLeavesNoReceiverBehind() throws Exception {
		final MainActivity tab = openRecordTab().get();
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		List<String> channels = RecordScreens.channels(tab);
		assertTrue(channels.size() > 3);
		Intent filter = new Intent("type");
		int registered = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(filter).size();
		RecordScreens.channel(tab, channels.get(channels.size() - 1)).performClick();
		idle();
		RecordScreens.channel(tab, channels.get(0)).performClick();
		idle();
		assertEquals(registered, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(filter).size());
	}

	/** A pull-up lost to the network says so and ends; the next pull-up asks for the same page, so each work comes once. */
	@Test
	public void pullUpLostToTheNetworkSaysSoAndIsAskedForAgain() throws Exception {
		Set<String> made = new HashSet<String>();
		final GridView grid = firstPageOfTwelveWorks(openRecordTab().get(), made);
		final PullToRefreshGridView pull = (PullToRefreshGridView) grid.getParent();
		offline(() -> pullUp(pull));
		pullUp(pull);
		waitFor(() -> RecordScreens.workIds(grid).size() >= 12);
		assertEquals(12, RecordScreens.workIds(grid).size());
		assertEquals(made, new HashSet<String>(RecordScreens.workIds(grid)));
	}

	/** An attribute and then a score band chosen in the filter popup narrow the channel's works. */
	@Test
	public void filterNarrowsTheChannelsWorks() throws Exception {
		final String plaster95 = RecordRows.scoreWork(member, category[0], category[1], 95, "1", "石膏九十五");
		final String plaster82 = RecordRows.scoreWork(member, category[0], category[1], 82, "1", "石膏八十二");
		RecordRows.scoreWork(member, category[0], category[2], 90, "1", "静物九十");
		final MainActivity tab = openRecordTab().get();
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		RecordScreens.channel(tab, name).performClick();
		waitFor(() -> RecordScreens.pageWith(tab, plaster95).size() == 3);

		tab.findViewById(R.id.selected).performClick();
		final GridView attributes = (GridView) popup().findViewById(R.id.gvworkattr);
		waitFor(() -> attributes.getAdapter() != null);
		RecordScreens.tapItem(attributes, attributePosition(attributes, category[1]));
		waitFor(() -> RecordScreens.pageWith(tab, plaster95).size() == 2);
		assertTrue(RecordScreens.pageWith(tab, plaster95).contains(plaster82));
		assertEquals(category[0], tab.getSharedPreferences("ChannelTab", 0).getString("CategoryId", null));

		tab.findViewById(R.id.selected).performClick();
		popup().findViewById(R.id.saixuannine).performClick();
		waitFor(() -> RecordScreens.pageWith(tab, plaster95).size() == 1);
		assertEquals(Arrays.asList(plaster95), RecordScreens.pageWith(tab, plaster95));
	}

	/** The filter of a channel whose category has since been withdrawn offers 全部 alone. */
	@Test
	public void filterOfAChannelWhoseCategoryIsGoneOffersAll() throws Exception {
		final MainActivity tab = openRecordTab().get();
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		RecordScreens.channel(tab, name).performClick();
		TestServer.exec("UPDATE work_category SET isdelete = '1' WHERE id = ?", category[0]);

		tab.findViewById(R.id.selected).performClick();
		final GridView attributes = (GridView) popup().findViewById(R.id.gvworkattr);
		waitFor(() -> attributes.getAdapter() != null);
		assertEquals(1, attributes.getAdapter().getCount());
		assertEquals("全部", ((WorkCategoryAttrResponseParam) attributes.getAdapter().getItem(0)).getName());
	}

	/** A province chosen from the tab narrows the channel's works to the publishers of that province. */
	@Test
	public void provinceChoiceNarrowsTheChannelsWorks() throws Exception {
		String elsewhere = rows.member();
		TestServer.exec("UPDATE member SET province = '650000' WHERE id = ?", member);
		TestServer.exec("UPDATE member SET province = '110000' WHERE id = ?", elsewhere);
		final String xinjiang = RecordRows.scoreWork(member, category[0], category[1], 80, "1", "新疆的");
		RecordRows.scoreWork(elsewhere, category[0], category[1], 81, "1", "北京的");
		ActivityController<MainActivity> controller = openRecordTab();
		final MainActivity tab = controller.get();
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		RecordScreens.channel(tab, name).performClick();
		waitFor(() -> RecordScreens.pageWith(tab, xinjiang).size() == 2);

		tab.findViewById(R.id.recordprovince).performClick();
		Intent choose = shadowOf(tab).getNextStartedActivity();
		assertEquals(ProvinceCityActivity.class.getName(), choose.getComponent().getClassName());
		ProvinceCityActivity provinces = Robolectric.buildActivity(ProvinceCityActivity.class, choose).setup().get();
		final ListView list = (ListView) provinces.findViewById(R.id.provincelv);
		waitFor(() -> provincePosition(list, "新疆维吾尔自治区") >= 0);
		RecordScreens.tapItem(list, provincePosition(list, "新疆维吾尔自治区"));
		assertTrue(provinces.isFinishing());

		controller.pause().resume();
		assertEquals("新疆维吾尔自治区", ((TextView) tab.findViewById(R.id.recordprovince)).getText().toString());
		waitFor(() -> RecordScreens.pageWith(tab, xinjiang).size() == 1);
	}

	/** A channel moved out of "my channels" leaves the tab on the way back, also while the last channel is chosen, and moved back it returns at the end. */
	@Test
	public void channelMovedInChannelManagementShowsOnTheTab() throws Exception {
		ActivityController<MainActivity> controller = openRecordTab();
		final MainActivity tab = controller.get();
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		// the last channel is the chosen one, so the strip gets shorter under it
		List<String> before = RecordScreens.channels(tab);
		RecordScreens.channel(tab, before.get(before.size() - 1)).performClick();
		tab.findViewById(R.id.addcolumn).performClick();
		Intent manage = shadowOf(tab).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), manage.getComponent().getClassName());

		controller.pause();
		ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, manage).setup().get();
		GridView mine = (GridView) channels.findViewById(R.id.userGridView);
		GridView others = (GridView) channels.findViewById(R.id.otherGridView);
		RecordScreens.tapItem(mine, RecordScreens.channelPosition(mine, name));
		assertEquals(-1, RecordScreens.channelPosition(mine, name));
		assertTrue(RecordScreens.channelPosition(others, name) >= 0);
		channels.findViewById(R.id.iv_back).performClick();
		assertTrue(channels.isFinishing());
		controller.resume();
		assertNull(RecordScreens.channel(tab, name));
		assertTrue(RecordScreens.channel(tab, "素描") != null);

		controller.pause();
		channels = Robolectric.buildActivity(ChannelActivity.class, manage).setup().get();
		others = (GridView) channels.findViewById(R.id.otherGridView);
		RecordScreens.tapItem(others, RecordScreens.channelPosition(others, name));
		channels.findViewById(R.id.iv_back).performClick();
		controller.resume();
		List<String> names = RecordScreens.channels(tab);
		assertEquals(name, names.get(names.size() - 1));
	}

	/** The channels asked for as the tab opens come back after the user has left the app. */
	@Test
	public void leavingBeforeTheChannelsArriveEndsQuietly() throws Exception {
		// the channel list is held back until the user has left; closing the connection lets it go
		try (Connection db = TestServer.db(); Statement hold = db.createStatement()) {
			hold.execute("LOCK TABLES work_category WRITE");
			openRecordTab().pause().stop().destroy();
		}
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Puts twelve works (ids into made) in the test's channel and chooses it; returns its grid once the first 10 are listed. */
	private GridView firstPageOfTwelveWorks(final MainActivity tab, Set<String> made) throws Exception {
		for (int i = 0; i < 12; i++) {
			made.add(RecordRows.scoreWork(member, category[0], category[1], 80, "1", "素描" + i));
		}
		final String newest = made.iterator().next();
		TestServer.exec("UPDATE work SET publishdate = ? WHERE id = ?", TestServer.time(-30000), newest);
		waitFor(() -> RecordScreens.channel(tab, name) != null);
		RecordScreens.channel(tab, name).performClick();
		waitFor(() -> RecordScreens.pageWith(tab, newest).size() == 10);
		return RecordScreens.gridWith(tab, newest);
	}

	/** The record tab as a person opens it: MainActivity, then its second tab button. */
	static ActivityController<MainActivity> openRecordTab() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.tv2).performClick();
		idle();
		return controller;
	}

	private static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		return popup.getContentView();
	}

	private static int provincePosition(ListView list, String name) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ProvinceResponseParam) list.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	private static int attributePosition(GridView attributes, String attrId) {
		for (int i = 0; i < attributes.getAdapter().getCount(); i++) {
			if (attrId.equals(((WorkCategoryAttrResponseParam) attributes.getAdapter().getItem(i)).getAttrId())) {
				return i;
			}
		}
		throw new AssertionError("attribute not offered: " + attrId);
	}
}
