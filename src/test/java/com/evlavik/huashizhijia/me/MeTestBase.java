package com.evlavik.huashizhijia.me;



import com.evlavik.TestServer;
import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.app.AppApplication;

/** A logged-in member made for the test, and the screen a step started. */
abstract class MeTestBase extends AppTestBase {

	/** A member with a complete profile (degree 3 高三学生, province 110000 北京市), logged in as LoginActivity does it. */
	static String logIn() throws Exception {
		String id = TestServer.member("me" + TestServer.phone());
		TestServer.exec("UPDATE member SET degree = '3', province = '110000', sex = '0' WHERE id = ?", id);
		AppApplication app = AppApplication.getApp();
		app.setUseId(id);
		app.setNickName("nick-" + id);
		app.setDegree("3");
		app.setDegreeName("高三学生");
		app.setProvince("110000");
		app.setProvinceName("北京市");
		app.setSex("0");
		app.setPhoto("");
		app.setLoginway("login");
		return id;
	}

	/** A relation of the member to a work: type "0" collected, "1" browsed. */
	static void relate(String memberId, String workId, String type) throws Exception {
		TestServer.exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, ?, NOW())",
				TestServer.uid(), memberId, workId, type);
	}

}
