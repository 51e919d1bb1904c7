package com.evlavik.huashizhijia.recommend;

import static com.evlavik.huashizhijia.recommend.RecommendRows.indexOf;
import static com.evlavik.huashizhijia.recommend.RecommendRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.RecommendWorkActivity;
import com.evlavik.huashizhijia.UI.TaZhuYeActivity;
import com.evlavik.huashizhijia.UI.TuijianActivity;
import com.evlavik.huashizhijia.UI.TuijianDetailActivity;
import com.evlavik.huashizhijia.Util.HackyViewPager;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The work viewer (TuijianDetailActivity): a work's detail (1011), its like (1012), its comment, its publisher, and paging through its source list. */
public class WorkViewerTest extends RecommendTestBase {
	/** Opened from a recommend column: the publisher, the comment, the publisher's page; a like counts once, a second one is refused. */
	@Test
	public void showsTheWorkAndLikesItOnce() throws Exception {
		String painter = rows.member();
		String work = RecommendRows.work(painter, -60000, "水彩");
		TestServer.exec("UPDATE work SET comment = ?, score = 86 WHERE id = ?", "色彩很好", work);
		final TuijianDetailActivity viewer = openFromAColumn(work);
		final TextView nick = (TextView) viewer.findViewById(R.id.tv_nickName);
		waitFor(() -> nick.getText().length() > 0);
		assertEquals("nick-" + painter, nick.getText().toString());
		assertEquals("86", ((TextView) viewer.findViewById(R.id.tv_score)).getText().toString());
		assertEquals("暂住地球", ((TextView) viewer.findViewById(R.id.tv_address)).getText().toString());
		final TextView likes = (TextView) viewer.findViewById(R.id.tv_zan);
		assertEquals("0", likes.getText().toString());

		viewer.findViewById(R.id.ln_message).performClick();
		PopupWindow comment = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("色彩很好", ((TextView) comment.getContentView().findViewById(R.id.tv_dialog)).getText().toString());
		comment.dismiss();

		viewer.findViewById(R.id.ln_zan).performClick();
		waitFor(() -> "1".equals(likes.getText().toString()));
		assertEquals(1, ((Number) TestServer.scalar("SELECT zannum FROM work WHERE id = ?", work)).intValue());
		ShadowToast.reset();
		viewer.findViewById(R.id.ln_zan).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("规定时间内已点赞,稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("1", likes.getText().toString());
		assertEquals(1, ((Number) TestServer.scalar("SELECT zannum FROM work WHERE id = ?", work)).intValue());

		viewer.findViewById(R.id.re_message).performClick();
		Intent page = shadowOf(viewer).getNextStartedActivity();
		assertEquals(TaZhuYeActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(painter, page.getStringExtra("memberId"));
	}

	/** A work without a picture, off Wi-Fi: the viewer shows it with the placeholder. */
	@Test
	public void showsAWorkWithoutAPicture() throws Exception {
		String work = RecommendRows.work(rows.member(), -60000, "无图");
		TestServer.exec("UPDATE work SET picurl = '' WHERE id = ?", work);
		HackyViewPager pages = (HackyViewPager) openFromAColumn(work).findViewById(R.id.mVp_main);
		waitFor(() -> pages.getChildCount() == 1);
		assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());
	}

	/** Opened from another member's collection, the viewer asks for that member's list and pages on to a work of its second page. */
	@Test
	public void pagesToAWorkOnTheSecondPageOfACollection() throws Exception {
		String owner = rows.member();
		String[] works = collection(owner, 12);
		TuijianDetailActivity viewer = openFromCollection("false", owner, works[0]);
		HackyViewPager pages = (HackyViewPager) viewer.findViewById(R.id.mVp_main);
		assertEquals(10, pages.getAdapter().getCount());

		pages.setCurrentItem(9);
		waitFor(() -> pages.getAdapter().getCount() == 12);
		final TextView likes = (TextView) viewer.findViewById(R.id.tv_zan);
		pages.setCurrentItem(11);
		waitFor(() -> "11".equals(likes.getText().toString()));
		assertEquals(works[11], viewer.workIdList.get(pages.getCurrentItem()));
	}

	/** Opened from my own collection (the me tab sends no member to the viewer), the viewer shows the work. */
	@Test
	public void opensAWorkOfMyOwnCollection() throws Exception {
		String[] works = collection(member, 3);
		TuijianDetailActivity viewer = openFromCollection("true", member, works[2]);
		HackyViewPager pages = (HackyViewPager) viewer.findViewById(R.id.mVp_main);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(2, pages.getCurrentItem());
		assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_zan)).getText().toString());
	}

	/** A work that left the collection after the list showed: the viewer stops asking for pages and its loading dialog closes. */
	@Test
	public void aWorkGoneFromTheListEndsTheLoading() throws Exception {
		String[] works = collection(member, 1);
		Intent open = tapInCollection("true", member, works[0]);
		TestServer.exec("DELETE FROM memberworkrel WHERE memberid = ? AND workid = ?", member, works[0]);
		Robolectric.buildActivity(TuijianDetailActivity.class, open).setup();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Puts the work alone in a new recommend column, opens the column's works and taps the work: the viewer on it. */
	private TuijianDetailActivity openFromAColumn(String work) throws Exception {
		String column = rows.column("栏目" + TestServer.uid().substring(0, 6), 0);
		rows.inColumn(column, work, "1");
		RecommendWorkActivity columnWorks = Robolectric.buildActivity(RecommendWorkActivity.class,
				new Intent().putExtra("name", "栏目").putExtra("number", column)).setup().get();
		final GridView grid = ((PullToRefreshGridView) columnWorks.findViewById(R.id.tuijian_gv)).getRefreshableView();
		waitFor(() -> data(grid) != null);
		return Robolectric.buildActivity(TuijianDetailActivity.class, tap(columnWorks, grid, 0)).setup().get();
	}

	/** Works the owner collected, newest first; work i has i likes. */
	private String[] collection(String owner, int count) throws Exception {
		String painter = rows.member();
		String[] works = new String[count];
		for (int i = 0; i < count; i++) {
			works[i] = RecommendRows.work(painter, -3600000, "藏品" + i);
			TestServer.exec("UPDATE work SET zannum = ? WHERE id = ?", i, works[i]);
			rows.relation(owner, works[i], "0", -60000L * (i + 1));
		}
		return works;
	}

	/** Opens the viewer on the work from the collection (see tapInCollection) and waits until it shows the work. */
	private TuijianDetailActivity openFromCollection(String isme, String owner, final String work) throws Exception {
		final TuijianDetailActivity viewer = Robolectric.buildActivity(TuijianDetailActivity.class, tapInCollection(isme, owner, work)).setup().get();
		final TextView likes = (TextView) viewer.findViewById(R.id.tv_zan);
		final HackyViewPager pages = (HackyViewPager) viewer.findViewById(R.id.mVp_main);
		waitFor(() -> pages.getAdapter() != null && likes.getText().length() > 0
				&& !((TextView) viewer.findViewById(R.id.tv_nickName)).getText().toString().isEmpty());
		assertFalse(viewer.workIdList.isEmpty());
		idle();
		return viewer;
	}

	/** Opens the collection as the me tab (isme "true") or another member's page (isme "false") does, and taps the work in it: the viewer's intent. */
	private Intent tapInCollection(String isme, String owner, final String work) throws Exception {
		TuijianActivity collection = Robolectric.buildActivity(TuijianActivity.class,
				new Intent().putExtra("flag", "1").putExtra("isme", isme).putExtra("memberId", owner)).setup().get();
		final GridView grid = ((PullToRefreshGridView) collection.findViewById(R.id.tuijian_gv)).getRefreshableView();
		waitFor(() -> indexOf(grid, item -> work.equals(((MyCollectionAndTravelObject) item).getWorkId())) >= 0);
		return tap(collection, grid, indexOf(grid, item -> work.equals(((MyCollectionAndTravelObject) item).getWorkId())));
	}
}
