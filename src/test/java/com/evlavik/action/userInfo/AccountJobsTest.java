/*
 * Tests account jobs through TestServer.call against the live database: login 1001, password reset
 * by SMS code 1002, registration 1005, profile update 1032 and read 1035, third-party login 1033
 * and member counters 1034. Helpers build request bodies on top of req() and seed rows: account()
 * stores a member's password as the MD5 of phone plus password, the form 1001 accepts, and code()
 * inserts a sys_message row with a chosen status and age. Each test draws fresh phones and uids so
 * its rows don't meet those of other tests or runs, and the assertions check both the reply and
 * the tables.
 */
package com.evlavik.action.userInfo;

import static com.evlavik.TestServer.call;
import static com.evlavik.TestServer.dict;
import static com.evlavik.TestServer.exec;
import static com.evlavik.TestServer.member;
import static com.evlavik.TestServer.phone;
import static com.evlavik.TestServer.req;
import static com.evlavik.TestServer.scalar;
import static com.evlavik.TestServer.time;
import static com.evlavik.TestServer.uid;
import static com.evlavik.TestServer.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

/** 1001 login, 1002 reset password, 1005 register, 1032 update profile, 1033 third-party login, 1034 counters, 1035 profile. */
public class AccountJobsTest {

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// BigInteger(1, d) reads the digest as positive and %032x pads it to 32 lowercase hex
		// digits, so a digest starting with byte 0x0a yields "0a…" rather than "a…".
		return String.format("%032x", new BigInteger(1, d));
	}

	private static JSONObject login(String name, String pwd) {
		return req().fluentPut("param", new JSONObject().fluentPut("loginName", name).fluentPut("userPwd", pwd));
	}

	/** A member who can log in with phone / pwd. */
	private static String account(String phone, String pwd) throws Exception {
		String id = member(phone);
		// The hash is of phone and password joined, e.g. md5(phone + "secret"); province 110000
		// gives the login reply a province name to resolve.
		exec("UPDATE member SET userpwd = ?, province = '110000', degree = '1' WHERE id = ?", md5(phone + pwd), id);
		return id;
	}

	@Test
	public void login() throws Exception {
		String phone = phone();
		String id = account(phone, "secret");
		JSONObject reply = call(1001, login(phone, "secret"));
		assertEquals("00000", reply.getString("errorCode"));
		JSONObject m = reply.getJSONObject("member");
		assertEquals(id, m.getString("userId"));
		assertEquals("0", m.getString("isNeedUpdate"));
		assertEquals(scalar("SELECT name FROM province WHERE id = '110000'"), m.getString("provinceName"));
		assertEquals(1, ((Number) scalar("SELECT loginnum FROM member WHERE id = ?", id)).intValue());
	}

	@Test
	public void loginRefusals() throws Exception {
		String phone = phone();
		String id = account(phone, "secret");
		// An unknown name gives 10001 and a wrong password 10003; dropping appDeviceNumber from an
		// otherwise valid body gives 00003.
		assertEquals("10001", call(1001, login(phone(), "secret")).getString("errorCode"));
		assertEquals("10003", call(1001, login(phone, "wrong")).getString("errorCode"));
		assertEquals("00003", call(1001, login(phone, "secret").fluentRemove("appDeviceNumber")).getString("errorCode"));
		// an older app gets the download address instead of the member, and the login is not counted
		JSONObject old = call(1001, login(phone, "secret").fluentPut("version", "1.0"));
		assertEquals("00000", old.getString("errorCode"));
		assertEquals("1", old.getJSONObject("member").getString("isNeedUpdate"));
		// versionnum + 0 makes the database order the versions as numbers, so "10" ranks above
		// "9".
		assertEquals(scalar("SELECT addr FROM app_version WHERE plat = '0' ORDER BY versionnum + 0 DESC LIMIT 1"),
				old.getJSONObject("member").getString("updateUrl"));
		// loginnum is still 0: neither the refused logins nor the old-version one were counted.
		assertEquals(0, ((Number) scalar("SELECT loginnum FROM member WHERE id = ?", id)).intValue());
	}

	@Test
	public void register() throws Exception {
		String phone = phone();
		// Registration takes the same loginName and userPwd fields as login.
		JSONObject reply = call(1005, login(phone, "secret"));
		assertEquals("00000", reply.getString("errorCode"));
		String id = reply.getJSONObject("member").getString("userId");
		// equalsIgnoreCase lets the stored hash differ in letter case from the lowercase hex md5()
		// builds.
		assertTrue(md5(phone + "secret").equalsIgnoreCase((String) scalar("SELECT userpwd FROM member WHERE id = ? AND loginname = ?", id, phone)));
		// the new account logs in
		assertEquals(id, call(1001, login(phone, "secret")).getJSONObject("member").getString("userId"));
		// and cannot be registered twice
		assertEquals("100501", call(1005, login(phone, "other")).getString("errorCode"));
		// The refused second registration left the count at one row.
		assertEquals(1, ((Number) scalar("SELECT COUNT(*) FROM member WHERE loginname = ?", phone)).intValue());
		// platform 1 sends name and password URL-encoded: the account is kept decoded and logs in
		String mail = "m" + phone() + "@b.cn";
		// URLEncoder turns the mail's @ into %40, and the password p%40ss is likewise the encoded
		// form of p@ss.
		JSONObject encoded = login(URLEncoder.encode(mail, "UTF-8"), "p%40ss").fluentPut("platform", "1");
		String mailId = call(1005, encoded).getJSONObject("member").getString("userId");
		// loginname is stored decoded, as the plain mail address, not as its %40 form.
		assertEquals(mailId, scalar("SELECT id FROM member WHERE loginname = ?", mail));
		assertEquals(mailId, call(1001, encoded).getJSONObject("member").getString("userId"));
	}

	/**
	 * Seeds an SMS code row as in the message tests: senddate is ageMillis in the past and status
	 * is given.
	 */
	private static String code(String phone, String status, long ageMillis) throws Exception {
		String captcha = uid().substring(0, 12);
		exec("INSERT INTO sys_message (id, phone, captcha, senddate, status) VALUES (?, ?, ?, ?, ?)", uid(), phone, captcha, time(-ageMillis), status);
		return captcha;
	}

	private static JSONObject reset(String phone, String captcha, String pwd) {
		return req().fluentPut("param", new JSONObject().fluentPut("phone", phone).fluentPut("captcha", captcha).fluentPut("userPwd", pwd));
	}

	@Test
	public void resetPasswordWithCode() throws Exception {
		String phone = phone();
		account(phone, "old");
		assertEquals("00000", call(1002, reset(phone, code(phone, "0", 0), "new")).getString("errorCode"));
		assertEquals("00000", call(1001, login(phone, "new")).getString("errorCode"));
		assertEquals("10003", call(1001, login(phone, "old")).getString("errorCode"));
	}

	@Test
	public void resetPasswordRefusesBadCodes() throws Exception {
		String phone = phone();
		String id = account(phone, "old");
		// The hash is captured first so the last assertion can show that no refused reset changed
		// it.
		String pwd = (String) scalar("SELECT userpwd FROM member WHERE id = ?", id);
		// Unlike 1031, reset tells the cases apart: unknown or foreign codes give 103101, used or
		// expired ones 103102.
		assertEquals("103101", call(1002, reset(phone, uid().substring(0, 12), "new")).getString("errorCode"));
		// a code sent to another phone
		assertEquals("103101", call(1002, reset(phone, code(phone(), "0", 0), "new")).getString("errorCode"));
		assertEquals("103102", call(1002, reset(phone, code(phone, "1", 0), "new")).getString("errorCode"));
		String expired = code(phone, "0", 10 * 60 * 1000);
		assertEquals("103102", call(1002, reset(phone, expired, "new")).getString("errorCode"));
		// Refusing the expired code also marks its row used, status "1".
		assertEquals("1", scalar("SELECT status FROM sys_message WHERE captcha = ?", expired));
		assertEquals(pwd, scalar("SELECT userpwd FROM member WHERE id = ?", id));
	}

	private static JSONObject profile(String userId, String degree, String province) {
		// userId sits at the top of the request beside param, not inside it.
		return req().fluentPut("userId", userId).fluentPut("param", new JSONObject().fluentPut("degree", degree).fluentPut("province", province)
				.fluentPut("nickName", "Ann").fluentPut("huashiName", "Studio A").fluentPut("sex", "1").fluentPut("photo", "p.png").fluentPut("sign", "hi"));
	}

	@Test
	public void updateProfileThenReadIt() throws Exception {
		String id = member(phone());
		assertEquals("00000", call(1032, profile(id, "3", "310000")).getString("errorCode"));
		// The profile is read by memberId, and the reply carries its fields under the key "date".
		JSONObject his = call(1035, req().fluentPut("param", new JSONObject().fluentPut("memberId", id)));
		assertEquals("00000", his.getString("errorCode"));
		JSONObject d = his.getJSONObject("date");
		assertEquals(id, d.getString("userId"));
		assertEquals("Ann", d.getString("nickName"));
		assertEquals("Studio A", d.getString("huashiName"));
		assertEquals("3", d.getString("degree"));
		assertEquals(scalar("SELECT name FROM member_degree WHERE id = '3'"), d.getString("degreeName"));
		assertEquals(scalar("SELECT name FROM province WHERE id = '310000'"), d.getString("provinceName"));
		// The stored file name comes back prefixed by the RESOURCE_PATH and MEMBER_IMG dictionary
		// values; a background never set comes back as an empty string.
		assertEquals(dict("RESOURCE_PATH") + dict("MEMBER_IMG") + "p.png", d.getString("photo"));
		assertEquals("", d.getString("backgroundUrl"));
		assertEquals("hi", scalar("SELECT sign FROM member WHERE id = ?", id));
	}

	@Test
	public void profileRefusals() throws Exception {
		// An unknown user gives 100201, an empty degree 00003, and reading an unknown member
		// 103501.
		assertEquals("100201", call(1032, profile(uid(), "3", "310000")).getString("errorCode"));
		assertEquals("00003", call(1032, profile(member(phone()), "", "310000")).getString("errorCode"));
		assertEquals("103501", call(1035, req().fluentPut("param", new JSONObject().fluentPut("memberId", uid()))).getString("errorCode"));
	}

	private static JSONObject other(String key, String openId, String nick) {
		return req().fluentPut("param", new JSONObject().fluentPut(key, openId).fluentPut("nickName", nick));
	}

	@Test
	public void thirdPartyLoginRegistersOnceThenLogsIn() throws Exception {
		String openId = uid();
		// The key name, here openID_wx, picks the service; the first call creates the member.
		JSONObject first = call(1033, other("openID_wx", openId, "Wei"));
		assertEquals("00000", first.getString("errorCode"));
		String id = first.getJSONObject("member").getString("userId");
		assertEquals("Wei", first.getJSONObject("member").getString("nickName"));
		assertEquals(id, scalar("SELECT id FROM member WHERE openid_wx = ?", openId));
		JSONObject again = call(1033, other("openID_wx", openId, "Wei"));
		assertEquals(id, again.getJSONObject("member").getString("userId"));
		assertEquals(1, ((Number) scalar("SELECT COUNT(*) FROM member WHERE openid_wx = ?", openId)).intValue());
		// Two calls give loginnum 2, so the call that registered the member also counted as a
		// login.
		assertEquals(2, ((Number) scalar("SELECT loginnum FROM member WHERE id = ?", id)).intValue());
		// the same id from another service is another account
		assertNotEquals(id, call(1033, other("openID_qq", openId, "Wei")).getJSONObject("member").getString("userId"));
	}

	@Test
	public void thirdPartyLoginNeedsOneIdAndANickname() throws Exception {
		JSONObject two = other("openID_qq", uid(), "Wei");
		two.getJSONObject("param").put("openID_wb", uid());
		// Sending two service ids at once is refused with 00003.
		assertEquals("00003", call(1033, two).getString("errorCode"));
		String openId = uid();
		// A nickname of only a space is refused as well, and no member is created for that id.
		assertEquals("00003", call(1033, other("openID_qq", openId, " ")).getString("errorCode"));
		assertNull(scalar("SELECT id FROM member WHERE openid_qq = ?", openId));
	}

	@Test
	public void memberCounters() throws Exception {
		String id = member(phone());
		String other = member(phone());
		// two score works of the member, a topic work of the member, someone else's score work
		String[] works = {work(id, "2", time(0)), work(id, "2", time(0)), work(id, "1", time(0)), work(other, "2", time(0))};
		// A type '0' row on someone else's work is the one collection counted below.
		exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, '0', NOW())", uid(), id, works[3]);
		// Type '1' rows on works 1 to 3 give a lookWorkNum of 3, the other member's work included.
		for (int i = 1; i < 4; i++) {
			exec("INSERT INTO memberworkrel (id, memberid, workid, type, lookdate) VALUES (?, ?, ?, '1', NOW())", uid(), id, works[i]);
		}
		JSONObject reply = call(1034, req().fluentPut("param", new JSONObject().fluentPut("memberId", id)));
		assertEquals("00000", reply.getString("errorCode"));
		JSONObject d = reply.getJSONObject("date");
		// scoreWorkNum counts only the member's own type "2" works, works[0] and works[1], and the
		// counts come back as strings.
		assertEquals("2", d.getString("scoreWorkNum"));
		assertEquals("1", d.getString("collectionWorkNum"));
		assertEquals("3", d.getString("lookWorkNum"));
	}
}
