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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.MasterWorkActivity;
import com.evlavik.huashizhijia.UI.SFamousTeacher;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Tab 3 (famous masters, banner), a master's works with like and collect, and a teacher's publishing. */
public class FamousTeacherTabTest extends AppTestBase {

	private final List<String> teachers = new ArrayList<String>();
	private final List<String> ads = new ArrayList<String>();

	/** The tab lists the teachers of the whole database: the ones made here stop being teachers, the ads go. */
	@After
	public void removeMyTeachersAndAds() throws Exception {
		for (String id : teachers) {
			exec("UPDATE member SET isteacher = '0' WHERE id = ?", id);
		}
		for (String id : ads) {
			exec("DELETE FROM ad WHERE id = ?", id);
		}
	}

	private String teacher() throws Exception {
		String id = member(phone());
		exec("UPDATE member SET isteacher = '1' WHERE id = ?", id);
		teachers.add(id);
		return id;
	}

	/**
	 * The tab lists the oldest teachers first: these are older than any member, than those of
	 * earlier runs too (the earlier the run, the later its dates), one second apart in order.
	 */
	private String oldTeacher(Date oldest, int order) throws Exception {
		String id = teacher();
		String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(oldest.getTime() + order * 1000L));
		exec("UPDATE member SET info = ?, looknum = 7, createdate = ? WHERE id = ?", "master " + order, created, id);
		return id;
	}

	private static MainActivity openTab3() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv3).performClick();
		idle();
		return main;
	}

	@Test
	public void tabShowsTheMastersPageByPageAndTheBanner() throws Exception {
		List<String> names = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		Date oldest = new Date(-System.currentTimeMillis() / 1000 * 1000);
		for (int i = 0; i < 11; i++) {
			ids.add(oldTeacher(oldest, i));
			names.add("nick-" + ids.get(i));
		}
		String ad = uid();
		exec("INSERT INTO ad (id, position, addr, info, islink) VALUES (?, '3', 'famous.png', ?, '1')", ad, "http://ads/" + ad);
		ads.add(ad);
		String withoutPicture = uid();
		exec("INSERT INTO ad (id, position, addr, info, islink) VALUES (?, '3', '', ?, '0')", withoutPicture, "http://ads/" + withoutPicture);
		ads.add(withoutPicture);
		login(member(phone()), "0");

		MainActivity main = openTab3();
		final XListView list = (XListView) main.findViewById(R.id.famouslv);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.headmvp);
		waitFor(() -> data(list) != null && banner.getAdapter() != null);
		assertEquals(View.GONE, main.findViewById(R.id.masterpublish).getVisibility());
		// first page: ten masters, oldest first
		assertEquals(names.subList(0, 10), texts(list, R.id.tvteachername));
		View first = rows(list).get(0);
		assertEquals("master 0", text(first, R.id.tvdescriptioin));
		assertEquals("0", text(first, R.id.tvphotonumber));
		assertEquals("7", text(first, R.id.famouseyesnumber));

		// "查看更多" at the foot of the list loads the next page below; lost to the network, it says so
		// and the next one asks for that page again
		ListAdapter withFooter = list.getAdapter();
		View more = withFooter.getView(withFooter.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content);
		offline(more::performClick);
		more.performClick();
		waitFor(() -> texts(list, R.id.tvteachername).size() > 10);
		assertEquals(names.get(10), texts(list, R.id.tvteachername).get(10));

		// one page per ad, the picture-less one too, and each page opens its own ad
		assertEquals(new HashSet<String>(Arrays.asList("http://ads/" + ad, "http://ads/" + withoutPicture)), bannerInfos(main, banner));

		// a master opens the master's works
		list.performItemClick(null, list.getHeaderViewsCount() + 3, 3);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SFamousTeacher.class.getName(), opened.getComponent().getClassName());
		assertEquals(ids.get(3), opened.getStringExtra("memberId"));
		assertEquals(names.get(3), opened.getStringExtra("memberName"));
	}

	/** "查看更多" once every teacher is shown brings no rows: the list stays and says there are no more. */
	@Test
	public void loadingMorePastTheLastTeacherSaysThereAreNoMore() throws Exception {
		teacher();
		login(member(phone()), "0");
		MainActivity main = openTab3();
		final XListView list = (XListView) main.findViewById(R.id.famouslv);
		waitFor(() -> data(list) != null);
		// the tab lists the teachers of the whole database: pages follow until one brings none
		while (true) {
			final int shown = data(list).getCount();
			ListAdapter withFooter = list.getAdapter();
			withFooter.getView(withFooter.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
			waitFor(() -> data(list).getCount() > shown || "没有数据了。。。".equals(ShadowToast.getTextOfLatestToast()));
			if (data(list).getCount() == shown) {
				break;
			}
		}
		assertEquals("没有数据了。。。", ShadowToast.getTextOfLatestToast());
	}

	private static boolean collected(View row) {
		int icon = shadowOf(((ImageView) row.findViewById(R.id.collect)).getBackground()).getCreatedFromResId();
		return icon == R.drawable.collect;
	}

	@Test
	public void mastersWorksShowAndLikeAndCollectChangeThem() throws Exception {
		String master = teacher();
		final String older = work(master, "3", time(-2000));
		final String newer = work(master, "3", time(-1000));
		exec("UPDATE work SET zannum = 5, looknum = 12 WHERE id = ?", newer);
		final String fan = member(phone());
		login(fan, "0");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFamousTeacher.class)
				.putExtra("memberId", master).putExtra("memberName", "nick-" + master);
		SFamousTeacher screen = Robolectric.buildActivity(SFamousTeacher.class, intent).setup().get();
		final GridView list = ((PullToRefreshGridView) screen.findViewById(R.id.lvsfworks)).getRefreshableView();
		waitFor(() -> data(list) != null && list.getChildCount() > 0);
		assertEquals("nick-" + master, text(screen.getWindow().getDecorView(), R.id.authorworks));
		assertEquals(Arrays.asList("5", "0"), texts(list, R.id.tvpraise));
		assertEquals(Arrays.asList("12", "0"), texts(list, R.id.tvfworkseye));

		// list form: like the newer work
		list.getChildAt(0).findViewById(R.id.llpraise).performClick();
		waitFor(() -> "6".equals(text(list.getChildAt(0), R.id.tvpraise)));
		assertEquals(6, ((Number) scalar("SELECT zannum FROM work WHERE id = ?", newer)).intValue());

		// grid form: the same works, two a row; collect the older one, then take it back
		screen.findViewById(R.id.changegride).performClick();
		final PullToRefreshGridView gridView = (PullToRefreshGridView) screen.findViewById(R.id.gvsfworks);
		assertEquals(View.VISIBLE, gridView.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.lvsfworks).getVisibility());
		final GridView grid = gridView.getRefreshableView();
		waitFor(() -> grid.getChildCount() == 2);
		assertEquals("6", text(grid.getChildAt(0), R.id.tvpraise));
		assertTrue(!collected(grid.getChildAt(1)));
		String countCollected = "SELECT COUNT(*) FROM memberworkrel WHERE memberid = ? AND workid = ? AND type = '0'";
		grid.getChildAt(1).findViewById(R.id.llcollect).performClick();
		waitFor(() -> collected(grid.getChildAt(1)));
		assertEquals(1, ((Number) scalar(countCollected, fan, older)).intValue());
		grid.getChildAt(1).findViewById(R.id.llcollect).performClick();
		waitFor(() -> !collected(grid.getChildAt(1)));
		assertEquals(0, ((Number) scalar(countCollected, fan, older)).intValue());

		// both works are shown, so a pull-up says there are no more
		pullUp(gridView);
		waitFor(() -> "没有数据了...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, grid.getAdapter().getCount());
	}

	/**
	 * A master's works whose first load is lost to the network: a pull-up with the server back lists
	 * the first page. A pull-up lost to the network says so, and the next one brings the page that was lost.
	 */
	@Test
	public void mastersWorksLostToTheNetworkAreAskedForAgain() throws Exception {
		String master = teacher();
		Set<String> made = new HashSet<String>();
		for (int i = 0; i < 11; i++) {
			made.add(work(master, "3", time(-1000 - i * 1000)));
		}
		login(member(phone()), "0");
		ActivityController<SFamousTeacher> screen = Robolectric.buildActivity(SFamousTeacher.class,
				new Intent(RuntimeEnvironment.getApplication(), SFamousTeacher.class).putExtra("memberId", master).putExtra("memberName", "nick-" + master));
		final PullToRefreshGridView pull = pulledUpAfterALostFirstLoad(screen, R.id.lvsfworks);
		final GridView grid = pull.getRefreshableView();
		waitFor(() -> data(grid).getCount() == 10);
		offline(() -> pullUp(pull));
		pullUp(pull);
		waitFor(() -> data(grid).getCount() == 11);
		Set<String> listed = new HashSet<String>();
		for (int i = 0; i < 11; i++) {
			listed.add(((FamousMasterWorkObject) data(grid).getItem(i)).getWorkId());
		}
		assertEquals(made, listed);
	}

	/** The name the screen got back from the FTP upload: it shows nothing when the upload ends. */
	private static String uploadedName(MasterWorkActivity screen) throws Exception {
		Field name = MasterWorkActivity.class.getDeclaredField("imgNameString");
		name.setAccessible(true);
		return (String) name.get(screen);
	}

	/** A teacher picks and crops a picture from tab 3's publish button; returns the publish screen it opens. */
	private static MasterWorkActivity pickAPictureToPublish() throws Exception {
		MainActivity main = openTab3();
		View publish = main.findViewById(R.id.masterpublish);
		assertEquals(View.VISIBLE, publish.getVisibility());
		publish.performClick();
		PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(source.isShowing());
		source.getContentView().findViewById(R.id.mastertakepic).performClick();
		File picture = pickAndCrop(main);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MasterWorkActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(picture.getPath(), next.getStringExtra("path"));
		return Robolectric.buildActivity(MasterWorkActivity.class, next).setup().get();
	}

	@Test
	public void teacherPublishesAPictureThroughFtp() throws Exception {
		File ftpHome = startFtp();
		String me = teacher();
		login(me, "1");
		final MasterWorkActivity screen = pickAPictureToPublish();
		File picture = new File(screen.getIntent().getStringExtra("path"));
		byte[] bytes = Files.readAllBytes(picture.toPath());
		waitFor(() -> !"".equals(uploadedName(screen)));
		((EditText) screen.findViewById(R.id.ed_text)).setText("晨光");
		// with the back end out of reach the publish says so, and can be tried again
		View publish = screen.findViewById(R.id.masterfabu);
		offline(publish::performClick);
		assertTrue(publish.isClickable());
		publish.performClick();
		waitFor(screen::isFinishing);
		assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
		String pic = (String) scalar("SELECT picurl FROM work WHERE publishor = ? AND workset = '3' AND info = '晨光' AND isdelete = '0'", me);
		assertTrue(pic, pic.endsWith(picture.getName()));
		assertArrayEquals(bytes, Files.readAllBytes(new File(ftpHome, "huashihome/workimg/" + pic).toPath()));
	}

	@Test
	public void aFailedUploadSaysSo() throws Exception {
		AppApplication.FTPURL = "127.0.0.1";
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			AppApplication.FTPPORT = closed.getLocalPort();
		}
		login(teacher(), "1");
		pickAPictureToPublish();
		waitFor(() -> "异常".equals(ShadowToast.getTextOfLatestToast()));
	}
}
