/*
 * Tests the login screen end to end against the back end: password login, registration,
 * third-party sign-in, and the isLogin return path. Member rows come from the base-class helpers
 * account and thirdPartyMember. Each test checks where the screen goes next: the main screen, the
 * profile screen with flags first, or nowhere. Tests also check the member id set on the
 * application and the repeat preferences that automatic login later reads. submit fills the two
 * fields and taps the login button, and is reused for registration after the register switch.
 */
package com.evlavik.huashizhijia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.AccessTokenKeeper;
import com.evlavik.huashizhijia.UI.FinishpersonDataActivity;
import com.evlavik.huashizhijia.UI.LoginActivity;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.SettingActivity;
import com.evlavik.huashizhijia.UI.mainFragment.TuijianFragment;
import com.evlavik.huashizhijia.app.AppApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.stub.SignInIdentity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The login screen: log in, register, third-party sign-in, against the back end. */
public class LoginActivityTest extends LoginTestBase {

	/**
	 * Returns the same activity so a call can be passed straight to waitForStart.
	 */
	private static LoginActivity submit(LoginActivity login, String name, String password) {
		login.<EditText>findViewById(R.id.username).setText(name);
		login.<EditText>findViewById(R.id.password).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void logInReachesTheMainScreenOnTheFirstTab() throws Exception {
		String name = "login" + phone();
		String id = account(name, "secret-1", true);
		LoginActivity login = submit(open(), name, "secret-1");
		Intent next = waitForStart(login);
		assertEquals(MainActivity.class.getName(), screen(next));
		// The login screen must finish itself as well as start the main screen.
		assertTrue(login.isFinishing());
		assertEquals(id, AppApplication.getApp().getUseId());
		SharedPreferences repeat = login.getSharedPreferences("repeat", Context.MODE_PRIVATE);
		assertTrue(repeat.getBoolean("isrepeat", false));
		assertEquals("login", repeat.getString("logintype", null));
		assertEquals(name, repeat.getString("userName", null));

		// The started intent is replayed into a real MainActivity to check that fragment_ln holds
		// a TuijianFragment that is visible.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_ln);
		assertTrue(shown instanceof TuijianFragment);
		assertTrue(shown.isVisible());
	}

	@Test
	public void anAccountWithAnEmptyProfileGoesToTheProfileScreenFirst() throws Exception {
		String name = "empty" + phone();
		// With complete false, degree and province stay unset and the nickname is cleared, which
		// sends this login to the profile screen with flags first.
		account(name, "secret-2", false);
		Intent next = waitForStart(submit(open(), name, "secret-2"));
		assertEquals(FinishpersonDataActivity.class.getName(), screen(next));
		assertEquals("first", next.getStringExtra("flags"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		String name = "wrong" + phone();
		account(name, "right-pw", true);
		LoginActivity login = submit(open(), name, "not-the-pw");
		// The toast must carry the server's message, and no screen may have been started.
		waitFor(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aLoginLostToTheNetworkSaysSoAndCanBeTriedAgain() throws Exception {
		String name = "lost" + phone();
		account(name, "secret-4", true);
		LoginActivity login = open();
		// Only the first submit runs offline; the second reuses the same activity, so the failed
		// attempt must have left the screen able to log in again.
		offline(() -> submit(login, name, "secret-4"));
		assertNull(shadowOf(login).getNextStartedActivity());
		submit(login, name, "secret-4");
		assertEquals(MainActivity.class.getName(), screen(waitForStart(login)));
	}

	@Test
	public void registerCreatesTheAccountAndLogsIn() throws Exception {
		String name = phone();
		LoginActivity login = open();
		// After the register switch, the title changes and the same login button registers instead
		// of logging in.
		login.findViewById(R.id.regsiterNow).performClick();
		assertEquals("注册", login.<TextView>findViewById(R.id.titleregister).getText().toString());
		Intent next = waitForStart(submit(login, name, "new-pw"));
		// The hash matches only if the server stored MD5 of the number followed by the password,
		// as account() does for its rows.
		assertEquals(md5(name + "new-pw"), TestServer.scalar("SELECT userpwd FROM member WHERE loginname = ?", name));
		// a new account has no profile yet
		assertEquals(FinishpersonDataActivity.class.getName(), screen(next));
		assertEquals("first", next.getStringExtra("flags"));
	}

	@Test
	public void aNewThirdPartyIdentityGetsAnAccountAndFillsInItsProfile() throws Exception {
		String openId = "qq-" + phone();
		// The identity set here is what the QQ sign-in receives; its nickname must become the new
		// member's nickname.
		SignInIdentity.set(SHARE_MEDIA.QQ, openId, "qq painter");
		LoginActivity login = open();
		login.findViewById(R.id.loginqq).performClick();
		Intent next = waitForStart(login);
		assertEquals("qq painter", TestServer.scalar("SELECT nickname FROM member WHERE openid_qq = ?", openId));
		assertEquals(FinishpersonDataActivity.class.getName(), screen(next));
		assertEquals("first", next.getStringExtra("flags"));
		// logintype records which third party was used, here qq.
		assertEquals("qq", login.getSharedPreferences("repeat", Context.MODE_PRIVATE).getString("logintype", null));
	}

	@Test
	public void weiboSignInLogsInTheMemberOfThatId() throws Exception {
		String openId = "wb-" + phone();
		String id = thirdPartyMember("openid_wb", openId);
		// Unlike the other sign-ins this one is given a token and an expiry, and the kept token
		// must read as a valid session afterwards.
		SignInIdentity.set(SHARE_MEDIA.SINA, openId, "weibo painter", "wb-token", "3600");
		LoginActivity login = open();
		login.findViewById(R.id.loginsina).performClick();
		assertEquals(MainActivity.class.getName(), screen(waitForStart(login)));
		assertEquals(id, AppApplication.getApp().getUseId());
		assertEquals(openId, login.getSharedPreferences("repeat", Context.MODE_PRIVATE).getString("openId_sina", null));
		assertTrue(AccessTokenKeeper.readAccessToken(login).isSessionValid());

		// logging out in settings ends the Weibo session through LogoutAPI, which clears the kept token
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.btnloginout).performClick();
		// After logout the kept token reads back as an empty string.
		assertEquals("", AccessTokenKeeper.readAccessToken(login).getToken());
	}

	@Test
	public void openedFromInsideTheAppItReturnsToItsCaller() throws Exception {
		String name = "back" + phone();
		account(name, "secret-3", true);
		// isLogin is passed as the string true, not a boolean; with it the screen finishes after
		// login and starts nothing.
		Intent intent = new Intent().putExtra("isLogin", "true");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		submit(login, name, "secret-3");
		waitFor(() -> login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
