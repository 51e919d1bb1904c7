/*
 * Tests which screen the splash TuPian starts, driven by two preference files. FirstEnter's
 * isFirst marks whether the guide has been seen. The repeat file holds the saved login: isrepeat,
 * logintype, userName and openId_wx. A first start goes to the OpenPagerActivity guide and writes
 * isFirst 2; later starts go to the login screen, or to the main screen with the member id set on
 * the application when the saved login succeeds. The automatic-login tests first log in for real
 * to fill the repeat file, then clear the in-memory user id.
 */
package com.evlavik.huashizhijia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.LoginActivity;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.OpenPagerActivity;
import com.evlavik.huashizhijia.UI.TuPian;
import com.evlavik.huashizhijia.app.AppApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.stub.SignInIdentity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starting the app at its launcher: the first-run guide, the login screen, the automatic login. */
public class LaunchTest extends LoginTestBase {

	/**
	 * Writes the isFirst value a first start leaves, so the splash skips the guide; commit()
	 * writes synchronously, so the next activity built reads it.
	 */
	private static void secondStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstEnter", Context.MODE_PRIVATE).edit().putInt("isFirst", 2).commit();
	}

	@Test
	public void firstStartShowsTheGuideThenTheLoginScreen() throws Exception {
		TuPian splash = Robolectric.buildActivity(TuPian.class).setup().get();
		Intent guide = waitForStart(splash);
		assertEquals(OpenPagerActivity.class.getName(), screen(guide));
		// Any default other than 2 would do here: a missing key reads as 1 and fails the check.
		assertEquals(2, splash.getSharedPreferences("FirstEnter", Context.MODE_PRIVATE).getInt("isFirst", 1));

		OpenPagerActivity pager = Robolectric.buildActivity(OpenPagerActivity.class, guide).setup().get();
		pager.findViewById(R.id.tv_tiaoguo).performClick();
		assertEquals(LoginActivity.class.getName(), screen(shadowOf(pager).getNextStartedActivity()));
		assertTrue(pager.isFinishing());

		// the next start without a saved login goes straight to the login screen
		TuPian next = Robolectric.buildActivity(TuPian.class).setup().get();
		assertEquals(LoginActivity.class.getName(), screen(waitForStart(next)));
	}

	@Test
	public void theGuidesLastPageEntersTheLoginScreen() throws Exception {
		OpenPagerActivity pager = Robolectric.buildActivity(OpenPagerActivity.class).setup().get();
		View enter = pager.findViewById(R.id.iv_nowGoin);
		// The enter button stays hidden until the pager reaches page index 1, and the main looper
		// must idle so the page-change handling runs before the visibility is read again.
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) pager.findViewById(R.id.OpenmVp)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(LoginActivity.class.getName(), screen(shadowOf(pager).getNextStartedActivity()));
	}

	@Test
	public void nextStartLogsInByItself() throws Exception {
		String name = "auto" + phone();
		String id = account(name, "pw-auto", true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.<android.widget.EditText>findViewById(R.id.username).setText(name);
		login.<android.widget.EditText>findViewById(R.id.password).setText("pw-auto");
		login.findViewById(R.id.login).performClick();
		assertEquals(MainActivity.class.getName(), screen(waitForStart(login)));

		// a new process: nobody logged in, the guide already seen, the "repeat" prefs of that login kept
		AppApplication.getApp().setUseId(null);
		secondStart();
		TuPian splash = Robolectric.buildActivity(TuPian.class).setup().get();
		// Reaching the main screen with the same member id shows the splash logged in from the
		// saved repeat preferences, since the id was cleared above.
		assertEquals(MainActivity.class.getName(), screen(waitForStart(splash)));
		assertEquals(id, AppApplication.getApp().getUseId());
	}

	@Test
	public void nextStartAfterAThirdPartyLoginLogsInByItself() throws Exception {
		String openId = "wx-" + phone();
		String id = thirdPartyMember("openid_wx", openId);
		SignInIdentity.set(SHARE_MEDIA.WEIXIN, openId, "wechat painter");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginwechat).performClick();
		assertEquals(MainActivity.class.getName(), screen(waitForStart(login)));

		AppApplication.getApp().setUseId(null);
		// With the identity cleared, a fresh third-party sign-in would get nothing, so the login
		// has to come from what the earlier login saved.
		SignInIdentity.clear();
		secondStart();
		TuPian splash = Robolectric.buildActivity(TuPian.class).setup().get();
		splash.findViewById(R.id.index_iv).performClick(); // tapping the splash skips the wait
		assertEquals(MainActivity.class.getName(), screen(waitForStart(splash)));
		assertEquals(id, AppApplication.getApp().getUseId());
		// The login way is reported as the code we, the same value the offline test below writes
		// as logintype for this kind of login.
		assertEquals("we", AppApplication.getApp().getLoginway());
	}

	/** A saved login, by password or by a third party, that cannot reach the back end, the splash waited out or tapped. */
	@Test
	public void automaticLoginLostToTheNetworkSaysSoAndOpensTheLoginScreen() throws Exception {
		secondStart();
		// Both saved login types are tried, each with the splash left to run out and with it
		// tapped, four runs in all, and every run must end on the login screen.
		for (String type : new String[] {"login", "we"}) {
			RuntimeEnvironment.getApplication().getSharedPreferences("repeat", Context.MODE_PRIVATE).edit().putBoolean("isrepeat", true)
					.putString("logintype", type).putString("userName", "nobody").putString("openId_wx", "wx-nobody").commit();
			for (boolean tap : new boolean[] {false, true}) {
				// A one-element array lets the lambda hand the activity it builds back out, since
				// a captured local must be effectively final.
				TuPian[] splash = new TuPian[1];
				// The splash is built and tapped inside offline so that whatever request its setup
				// or the tap sends meets no back end.
				offline(() -> {
					splash[0] = Robolectric.buildActivity(TuPian.class).setup().get();
					if (tap) {
						splash[0].findViewById(R.id.index_iv).performClick();
					}
				});
				assertEquals(LoginActivity.class.getName(), screen(waitForStart(splash[0])));
			}
		}
	}
}
