/*
 * Opens TaZhuYeActivity for another member, with that member's name, role and province passed as
 * intent extras. It checks the header built from those extras and the three counters fetched from
 * the server for that member. Then it taps each list entry and checks the screen and extras each
 * tap starts.
 */
package com.evlavik.huashizhijia.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.MyevaluationWorks;
import com.evlavik.huashizhijia.UI.TaZhuYeActivity;
import com.evlavik.huashizhijia.UI.TuijianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Another member's page: their details, their counters (1034, 1035) and the ways to their lists. */
public class TaZhuYeActivityTest extends MeTestBase {

	/**
	 * Reads the text of a TextView on the page.
	 */
	private static String text(TaZhuYeActivity page, int id) {
		return page.<TextView>findViewById(id).getText().toString();
	}

	@Test
	public void showsTheirCountersAndOpensTheirLists() throws Exception {
		logIn();
		String other = TestServer.member("ta" + TestServer.phone());
		// Three live works (status "2") give the expected work count of 3.
		TestServer.work(other, "2", TestServer.time(0));
		TestServer.work(other, "2", TestServer.time(0));
		TestServer.work(other, "2", TestServer.time(0));
		// Three more works with status "1": one collected relation gives the collection count of
		// 1, and two browsed relations give the footprint count of 2.
		relate(other, TestServer.work(other, "1", TestServer.time(0)), "0");
		relate(other, TestServer.work(other, "1", TestServer.time(0)), "1");
		relate(other, TestServer.work(other, "1", TestServer.time(0)), "1");

		// Only memberId reaches the server. The name, role and province shown come straight from
		// these extras, and the photo extra is empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaZhuYeActivity.class)
				.putExtra("memberId", other).putExtra("photo", "").putExtra("name", "nick-" + other)
				.putExtra("dress", "美术老师").putExtra("province", "江苏省");
		TaZhuYeActivity page = Robolectric.buildActivity(TaZhuYeActivity.class, intent).setup().get();
		assertEquals("nick-" + other + "，美术老师", text(page, R.id.tv_nickNameDress));
		assertEquals("江苏省", text(page, R.id.tv_Address));
		// Waits on the work count, then reads the other two counters directly, relying on them
		// being set together.
		waitFor(() -> "3".equals(text(page, R.id.tv_worknum)));
		assertEquals("1", text(page, R.id.tv_shoucangnum));
		assertEquals("2", text(page, R.id.tv_zujinum));

		page.findViewById(R.id.ln_myWorks).performClick();
		Intent works = shadowOf(page).getNextStartedActivity();
		assertEquals(MyevaluationWorks.class.getName(), screen(works));
		// The works screen gets the other member's id and the flag "tazhuye", where the me tab
		// passes "me".
		assertEquals(other, works.getStringExtra("memerId"));
		assertEquals("tazhuye", works.getStringExtra("evaluationflag"));

		page.findViewById(R.id.ln_myShoucang).performClick();
		Intent collection = shadowOf(page).getNextStartedActivity();
		assertEquals(TuijianActivity.class.getName(), screen(collection));
		assertEquals("1", collection.getStringExtra("flag"));
		// The collection screen is told the member is not the viewer (isme "false") and gets that
		// member's id.
		assertEquals("false", collection.getStringExtra("isme"));
		assertEquals(other, collection.getStringExtra("memberId"));

		page.findViewById(R.id.ln_myZuji).performClick();
		Intent footprints = shadowOf(page).getNextStartedActivity();
		assertEquals(TuijianActivity.class.getName(), screen(footprints));
		assertEquals("0", footprints.getStringExtra("flag"));
		assertEquals(other, footprints.getStringExtra("memberId"));
	}
}
