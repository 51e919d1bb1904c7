/*
 * Tests the password reset against the back end. The login screen's forgotten-password link must
 * open the reset screen. The reset screen asks for an SMS code and then takes that code with a new
 * password. The second test points the dictionary entry MSG_URL at a local SmsGateway, reads the
 * code from the message it received, and checks the member row's stored hash afterwards.
 */
package com.evlavik.huashizhijia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.BackPassWordActivity;
import com.evlavik.huashizhijia.UI.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import smsgateway.SmsGateway;

/** Forgotten password: a code by SMS (the gateway stand-in on this machine), then the new password. */
public class BackPassWordActivityTest extends LoginTestBase {

	@Test
	public void forgottenPasswordOnTheLoginScreenOpensTheResetScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgetpwd).performClick();
		assertEquals(BackPassWordActivity.class.getName(), screen(shadowOf(login).getNextStartedActivity()));
	}

	@Test
	public void resetSendsACodeAndSetsTheNewPassword() throws Exception {
		String phone = phone();
		account(phone, "old-pw", true);
		// The port the gateway actually bound is read back with port() below rather than assumed.
		SmsGateway gateway = SmsGateway.start(0);
		// The old value is kept so the finally block can put it back even when an assertion fails,
		// leaving the dictionary as later tests expect.
		String msgUrl = TestServer.dict("MSG_URL");
		TestServer.exec("UPDATE dictionary SET val = ? WHERE code = 'MSG_URL'", "http://127.0.0.1:" + gateway.port() + "/sms");
		try {
			BackPassWordActivity reset = Robolectric.buildActivity(BackPassWordActivity.class).setup().get();
			reset.<EditText>findViewById(R.id.phone).setText(phone);
			reset.findViewById(R.id.btngetyzm).performClick();
			waitFor(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
			// The first run of six digits in the latest message to this phone is taken as the
			// code; find() fails if the message held none.
			Matcher code = Pattern.compile("\\d{6}").matcher(gateway.lastMessage(phone).content);
			assertTrue(code.find());

			reset.<EditText>findViewById(R.id.yanzhengma).setText(code.group());
			reset.<EditText>findViewById(R.id.password).setText("new-pw");
			reset.<EditText>findViewById(R.id.repassword).setText("new-pw");
			reset.findViewById(R.id.backok).performClick();
			waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(reset.isFinishing());
			// The stored password is lower-case hex MD5 of the login name followed by the
			// password, so for 13000000001 the hashed string is 13000000001new-pw.
			assertEquals(md5(phone + "new-pw"), TestServer.scalar("SELECT userpwd FROM member WHERE loginname = ?", phone));
		} finally {
			TestServer.exec("UPDATE dictionary SET val = ? WHERE code = 'MSG_URL'", msgUrl);
			gateway.stop();
		}
	}
}
