package com.evlavik.huashizhijia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.FinishpersonDataActivity;
import com.evlavik.huashizhijia.UI.MyevaluationWorks;
import com.evlavik.huashizhijia.UI.SettingActivity;
import com.evlavik.huashizhijia.UI.TuijianActivity;
import com.evlavik.huashizhijia.UI.mainFragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The me tab: my details and counters, the ways into my screens, the large-picture switch. */
public class MeFragmentTest extends MeTestBase {

	private FragmentActivity host;

	/** The me tab as MainActivity adds it (tab 5), in an activity of its own. */
	private View meTab() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MeFragment me = new MeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertTrue(me.isVisible());
		return me.getView();
	}

	private Intent tap(View tab, int id) {
		tab.findViewById(id).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void showsMyDetailsAndMyCounters() throws Exception {
		String id = logIn();
		TestServer.work(id, "2", TestServer.time(0));
		relate(id, TestServer.work(TestServer.member("other" + TestServer.phone()), "2", TestServer.time(0)), "0");
		relate(id, TestServer.work(id, "1", TestServer.time(0)), "1");
		relate(id, TestServer.work(id, "1", TestServer.time(0)), "1");
		final View tab = meTab();
		assertEquals("nick-" + id + "，高三学生", ((TextView) tab.findViewById(R.id.tv_nickNameDress)).getText().toString());
		assertEquals("北京市", ((TextView) tab.findViewById(R.id.tv_Address)).getText().toString());
		waitFor(() -> "2".equals(((TextView) tab.findViewById(R.id.tv_zujinum)).getText().toString()));
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_worknum)).getText().toString());
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_shoucangnum)).getText().toString());
	}

	@Test
	public void opensEachOfItsScreens() throws Exception {
		String id = logIn();
		View tab = meTab();

		Intent profile = tap(tab, R.id.iv_touxiang);
		assertEquals(FinishpersonDataActivity.class.getName(), screen(profile));
		assertEquals("1", profile.getStringExtra("flag"));

		Intent works = tap(tab, R.id.ln_myWorks);
		assertEquals(MyevaluationWorks.class.getName(), screen(works));
		assertEquals(id, works.getStringExtra("memerId"));
		assertEquals("me", works.getStringExtra("evaluationflag"));

		Intent collection = tap(tab, R.id.ln_myShoucang);
		assertEquals(TuijianActivity.class.getName(), screen(collection));
		assertEquals("1", collection.getStringExtra("flag"));

		Intent footprints = tap(tab, R.id.ln_myZuji);
		assertEquals(TuijianActivity.class.getName(), screen(footprints));
		assertEquals("0", footprints.getStringExtra("flag"));

		assertEquals(SettingActivity.class.getName(), screen(tap(tab, R.id.ln_myShezhi)));
	}

	@Test
	public void theLargePictureSwitchIsKeptForTheWorkViewer() throws Exception {
		logIn();
		View tab = meTab();
		tab.findViewById(R.id.iv_btn).performClick();
		assertEquals("true", host.getSharedPreferences("Button", Context.MODE_PRIVATE).getString("btn", null));
		tab.findViewById(R.id.iv_btn).performClick();
		assertEquals("false", host.getSharedPreferences("Button", Context.MODE_PRIVATE).getString("btn", null));
	}
}
