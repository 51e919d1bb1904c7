package com.evlavik.huashizhijia.login;



import com.evlavik.TestServer;
import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.app.AppApplication;
import com.umeng.socialize.stub.SignInIdentity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;

/** Member rows the login tests make for themselves, and the screen a step started. */
abstract class LoginTestBase extends AppTestBase {

	/** Each test starts as a fresh process would: nobody logged in, no sign-in identity given. */
	@Before
	public void notLoggedIn() {
		AppApplication.getApp().setUseId(null);
		SignInIdentity.clear();
	}

	@After
	public void forgetIdentities() {
		SignInIdentity.clear();
	}

	/** Lower-case hex MD5, as LoginAction compares userpwd. */
	static String md5(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	/** A fresh mobile number the reset screen accepts (1[34578] and 9 digits). */
	static String phone() {
		return "13" + String.format("%09d", Math.floorMod(UUID.randomUUID().getLeastSignificantBits(), 1000000000L));
	}

	/** An account with this login name and password; complete = degree, province and nickname filled in, else all empty. */
	static String account(String loginName, String password, boolean complete) throws Exception {
		String id = TestServer.member(loginName);
		TestServer.exec("UPDATE member SET userpwd = ? WHERE id = ?", md5(loginName + password), id);
		if (complete) {
			TestServer.exec("UPDATE member SET degree = '3', province = '110000' WHERE id = ?", id);
		} else {
			TestServer.exec("UPDATE member SET nickname = NULL WHERE id = ?", id);
		}
		return id;
	}

	/** A member with a complete profile known by this third-party id (column openid_qq, openid_wx or openid_wb). */
	static String thirdPartyMember(String column, String openId) throws Exception {
		String id = TestServer.uid();
		TestServer.exec("INSERT INTO member (id, " + column + ", nickname, degree, province, isteacher, looknum, loginnum, isdelete, createdate)"
				+ " VALUES (?, ?, ?, '3', '110000', '0', 0, 0, '0', NOW())", id, openId, "nick-" + id);
		return id;
	}

}
