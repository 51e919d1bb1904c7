/*
 * Drives the me tab of MainActivity under Robolectric against the test server. Each test logs a
 * member in through MeTestBase, seeds works and member-work relations on the server, and opens the
 * tab with meTab. It then checks the text and pictures the fragment shows, the intents its taps
 * start, and the preference its switch writes. meTab stores the hosting activity in host, and tap
 * reads the next started activity from that host, so meTab must run before tap in each test.
 */
package com.evlavik.huashizhijia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.FinishpersonDataActivity;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.MyevaluationWorks;
import com.evlavik.huashizhijia.UI.SettingActivity;
import com.evlavik.huashizhijia.UI.TuijianActivity;
import com.evlavik.huashizhijia.UI.mainFragment.MeFragment;
import com.evlavik.huashizhijia.app.AppApplication;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The me tab: my details, picture and counters, the ways into my screens, the large-picture switch. */
public class MeFragmentTest extends MeTestBase {

	/**
	 * Set by meTab. tap and the switch test read it, so it always refers to the activity the
	 * current test opened.
	 */
	private MainActivity host;

	/** The me tab as a person opens it: MainActivity, then its fifth tab button. */
	private View meTab() {
		// setup() takes the activity through create, start and resume, so the tab buttons exist
		// before the click below.
		host = Robolectric.buildActivity(MainActivity.class).setup().get();
		host.findViewById(R.id.tv5).performClick();
		// Runs pending main-looper work so the fragment switch the click started has finished
		// before the container is looked up.
		idle();
		// Fails with a ClassCastException if the container holds some other fragment, so a click
		// that did not switch tabs cannot pass silently.
		MeFragment me = (MeFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_ln);
		assertTrue(me.isVisible());
		return me.getView();
	}

	/**
	 * Returns null if the click started nothing. Robolectric's getNextStartedActivity removes the
	 * intent it returns, so each call sees only what the latest click started.
	 */
	private Intent tap(View tab, int id) {
		tab.findViewById(id).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void showsMyDetailsAndMyCounters() throws Exception {
		String id = logIn();
		// Worked counters: this live work (status "2") is the only one of the member's three works
		// the expected work count of 1 includes.
		TestServer.work(id, "2", TestServer.time(0));
		// The one type "0" (collected) relation, on another member's work, gives the collection
		// count of 1.
		relate(id, TestServer.work(TestServer.member("other" + TestServer.phone()), "2", TestServer.time(0)), "0");
		// This and the next line add two type "1" (browsed) relations on the member's own works
		// made with status "1", giving the footprint count of 2.
		relate(id, TestServer.work(id, "1", TestServer.time(0)), "1");
		relate(id, TestServer.work(id, "1", TestServer.time(0)), "1");
		final View tab = meTab();
		// The name comes from what logIn put on AppApplication, joined to the degree name with a
		// full-width comma.
		assertEquals("nick-" + id + "，高三学生", ((TextView) tab.findViewById(R.id.tv_nickNameDress)).getText().toString());
		assertEquals("北京市", ((TextView) tab.findViewById(R.id.tv_Address)).getText().toString());
		// The counters arrive from the server after the tab opens, so the test waits on this one
		// and then reads the other two directly, relying on all three being set together.
		waitFor(() -> "2".equals(((TextView) tab.findViewById(R.id.tv_zujinum)).getText().toString()));
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_worknum)).getText().toString());
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_shoucangnum)).getText().toString());
	}

	/** A member with a picture and a background (served where the uploads go) sees both. */
	@Test
	public void showsMyPictureAndBackground() throws Exception {
		// The pictures are written under the directory startFtp returns, at huashihome/memberimg,
		// and are fetched from there.
		File pictures = new File(startFtp(), "huashihome/memberimg");
		// The photo and background URLs are this folder plus the file name, matching where the
		// files were written.
		String folder = TestServer.dict("RESOURCE_PATH") + TestServer.dict("MEMBER_IMG");
		// Fresh names per run, so a file left from an earlier run can never be the one loaded.
		String photo = TestServer.uid() + ".png";
		String background = TestServer.uid() + ".png";
		// Real PNG files of different sizes (8x8 and 16x9) for the photo and the background.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, photo));
		ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, background));
		logIn();
		// Set after logIn, because logIn clears the photo to an empty string.
		AppApplication.getApp().setPhoto(folder + photo);
		AppApplication.getApp().setBackgroundUrl(folder + background);
		final View tab = meTab();
		// Passes only once both views show something other than their placeholder resource.
		waitFor(() -> loaded((ImageView) tab.findViewById(R.id.iv_touxiang), R.drawable.moren)
				&& loaded((ImageView) tab.findViewById(R.id.iv_title), R.drawable.me_bg));
	}

	/** The view shows a picture other than its placeholder. */
	private static boolean loaded(ImageView view, int placeholder) {
		// A view with no drawable yet counts as not loaded.
		Drawable shown = view.getDrawable();
		return shown != null && shadowOf(shown).getCreatedFromResId() != placeholder;
	}

	@Test
	public void opensEachOfItsScreens() throws Exception {
		String id = logIn();
		View tab = meTab();

		// The taps run one after another, and each reads only the intent its own click started.
		Intent profile = tap(tab, R.id.iv_touxiang);
		assertEquals(FinishpersonDataActivity.class.getName(), screen(profile));
		// The profile screen gets flag "1".
		assertEquals("1", profile.getStringExtra("flag"));

		Intent works = tap(tab, R.id.ln_myWorks);
		assertEquals(MyevaluationWorks.class.getName(), screen(works));
		// The works screen gets the logged-in member's own id, with the evaluation flag "me".
		assertEquals(id, works.getStringExtra("memerId"));
		assertEquals("me", works.getStringExtra("evaluationflag"));

		Intent collection = tap(tab, R.id.ln_myShoucang);
		assertEquals(TuijianActivity.class.getName(), screen(collection));
		// The collection and footprint entries open the same screen and differ only in flag, "1"
		// here and "0" below.
		assertEquals("1", collection.getStringExtra("flag"));

		Intent footprints = tap(tab, R.id.ln_myZuji);
		assertEquals(TuijianActivity.class.getName(), screen(footprints));
		assertEquals("0", footprints.getStringExtra("flag"));

		// Settings gets no extras the test checks, only the target screen.
		assertEquals(SettingActivity.class.getName(), screen(tap(tab, R.id.ln_myShezhi)));
	}

	@Test
	public void theLargePictureSwitchIsKeptForTheWorkViewer() throws Exception {
		logIn();
		View tab = meTab();
		// The first click stores "true" as a string under key btn in the Button preferences, and
		// the second click stores "false".
		tab.findViewById(R.id.iv_btn).performClick();
		// The default is null, so the assertion also fails if nothing was written.
		assertEquals("true", host.getSharedPreferences("Button", Context.MODE_PRIVATE).getString("btn", null));
		tab.findViewById(R.id.iv_btn).performClick();
		assertEquals("false", host.getSharedPreferences("Button", Context.MODE_PRIVATE).getString("btn", null));
	}
}
