package com.evlavik.huashizhijia.recommend;

import static com.evlavik.huashizhijia.AppTestBase.data;
import static com.evlavik.huashizhijia.AppTestBase.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.app.AppApplication;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Rows the recommend-tab tests make for themselves (removed at the end), the logged-in member, and list helpers. */
final class RecommendRows {
	private final List<String[]> made = new ArrayList<String[]>();

	/** A member (nickname "nick-" + id); its works and its rows are removed at the end. */
	String member() throws Exception {
		String id = TestServer.member("rcm" + TestServer.phone());
		made.add(new String[] {"member", "id", id});
		made.add(new String[] {"work", "publishor", id});
		made.add(new String[] {"memberworkrel", "memberid", id});
		made.add(new String[] {"work_zan", "memberid", id});
		return id;
	}

	/** Logs the member in as the login screen does: its id on AppApplication. */
	static AppApplication login(String memberId) {
		AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
		app.setUseId(memberId);
		return app;
	}

	/** A live work of the publisher, published the given milliseconds from now, with this name (info). */
	static String work(String publishor, long offsetMillis, String name) throws Exception {
		String id = TestServer.work(publishor, "2", TestServer.time(offsetMillis));
		TestServer.exec("UPDATE work SET info = ? WHERE id = ?", name, id);
		return id;
	}

	/** Puts the work in a recommend column; isteachework "0" is the teacher column. */
	void inColumn(String columnId, String workId, String isteachework) throws Exception {
		String id = insert("recommend_column_work");
		TestServer.exec("INSERT INTO recommend_column_work (id, recommendcolumnid, workid, isteachework) VALUES (?, ?, ?, ?)",
				id, columnId, workId, isteachework);
	}

	/** A recommend column (1008) made a second ago. */
	String column(String name, int lookNum) throws Exception {
		String id = insert("recommend_column");
		TestServer.exec("INSERT INTO recommend_column (id, name, picurl, looknum, createdate) VALUES (?, ?, ?, ?, ?)",
				id, name, id + ".png", lookNum, TestServer.time(-1000));
		return id;
	}

	/** An ad of the recommend tab's banner (position "1"). */
	void ad(String addr, String info, String isLink) throws Exception {
		TestServer.exec("INSERT INTO ad (id, position, addr, info, islink) VALUES (?, '1', ?, ?, ?)", insert("ad"), addr, info, isLink);
	}

	/** A notice of a kind ("0" system, "1"/"2" about the work), published the given milliseconds from now. */
	void notice(String type, String title, String content, String workId, String publishor, long offsetMillis) throws Exception {
		TestServer.exec("INSERT INTO sys_notice (id, title, content, picurl, type, workid, publishor, isdelete, publishdate) "
				+ "VALUES (?, ?, ?, 'n.png', ?, ?, ?, '0', ?)", insert("sys_notice"), title, content, type, workId, publishor,
				TestServer.time(offsetMillis));
	}

	void hotWord(String name) throws Exception {
		TestServer.exec("INSERT INTO hot_word (id, name) VALUES (?, ?)", insert("hot_word"), name);
	}

	/** The member collected (type "0") or browsed (type "1") the work at the given time. */
	void relation(String memberId, String workId, String type, long offsetMillis) throws Exception {
		TestServer.exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, ?, ?)",
				TestServer.uid(), memberId, workId, type, TestServer.time(offsetMillis));
	}

	private String insert(String table) {
		String id = TestServer.uid();
		made.add(new String[] {table, "id", id});
		return id;
	}

	void removeAll() throws Exception {
		for (String[] row : made) {
			TestServer.exec("DELETE FROM " + row[0] + " WHERE " + row[1] + " = ?", row[2]);
		}
	}

	/** Index of the first item of the list's data for which the test holds, or -1. */
	static int indexOf(AdapterView<?> list, Matcher matcher) {
		Adapter adapter = data(list);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (matcher.matches(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** The row the adapter builds for the item at this index of its data. */
	static View row(AdapterView<?> list, int index) {
		return data(list).getView(index, null, (ViewGroup) list);
	}

	/** Taps the item at this position of the list (headers included) and returns the screen it started. */
	static Intent tap(Activity screen, AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
		idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	interface Matcher {
		boolean matches(Object item);
	}
}
