package com.evlavik.huashizhijia.recommend;

import com.evlavik.huashizhijia.AppTestBase;

import org.junit.After;
import org.junit.Before;

/** The recommend-tab tests log in a member of their own and remove the rows they made. */
abstract class RecommendTestBase extends AppTestBase {
	protected final RecommendRows rows = new RecommendRows();
	protected String member;

	@Before
	public void logIn() throws Exception {
		member = rows.member();
		RecommendRows.login(member);
	}

	@After
	public void removeRows() throws Exception {
		rows.removeAll();
	}
}
