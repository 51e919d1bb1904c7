/*
 * Tests two back-end jobs reached through TestServer.call: 1030, which texts a code to a
 * registered member's phone through the SMS address in the dictionary row MSG_URL, and 1031, which
 * checks a phone and code pair against sys_message. The send tests point MSG_URL at a local
 * gateway or at a closed port, and put the saved value back in a finally block because the
 * dictionary row outlives the test. The check tests seed sys_message directly through code(),
 * choosing each row's status and age, so every refusal case is set up without sending anything.
 */
package com.evlavik.action.message;

import static com.evlavik.TestServer.call;
import static com.evlavik.TestServer.exec;
import static com.evlavik.TestServer.member;
import static com.evlavik.TestServer.phone;
import static com.evlavik.TestServer.req;
import static com.evlavik.TestServer.scalar;
import static com.evlavik.TestServer.time;
import static com.evlavik.TestServer.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.net.ServerSocket;

import org.junit.Test;

import smsgateway.SmsGateway;

/** 1030 send an SMS code (through the gateway stand-in), 1031 check an SMS code. */
public class MessageJobsTest {

	private static JSONObject send(String phone) {
		return req().fluentPut("param", new JSONObject().fluentPut("phone", phone));
	}

	@Test
	public void sendCode() throws Exception {
		String phone = phone();
		member(phone);
		String msgUrl = (String) scalar("SELECT val FROM dictionary WHERE code = 'MSG_URL'");
		// The URL below is built from gateway.port(), the port actually bound, not from the 0
		// passed in.
		SmsGateway gateway = SmsGateway.start(0);
		try {
			exec("UPDATE dictionary SET val = ? WHERE code = 'MSG_URL'", "http://127.0.0.1:" + gateway.port() + "/sms");
			JSONObject reply = call(1030, send(phone));
			assertEquals("00000", reply.getString("errorCode"));
			// the code reaches the phone only, never the caller
			assertNull(reply.getString("captcha"));
			// The code is taken as the first six digits of the message text once every non-digit
			// is stripped; a text with fewer than six digits fails here.
			String captcha = gateway.lastMessage(phone).content.replaceAll("\\D", "").substring(0, 6);
			// The row is stored with status "0", the state in which 1031 accepts it below.
			assertEquals("0", scalar("SELECT status FROM sys_message WHERE phone = ? AND captcha = ?", phone, captcha));
			// the code that was sent checks out
			assertEquals("00000", call(1031, check(phone, captcha)).getString("errorCode"));
		} finally {
			gateway.stop();
			exec("UPDATE dictionary SET val = ? WHERE code = 'MSG_URL'", msgUrl);
		}
	}

	@Test
	public void sendCodeRefusals() throws Exception {
		String unknown = phone();
		// An unregistered phone gives 100304 and an empty phone gives 100302, and the unknown
		// phone leaves no sys_message row.
		assertEquals("100304", call(1030, send(unknown)).getString("errorCode"));
		assertEquals("100302", call(1030, send("")).getString("errorCode"));
		assertNull(scalar("SELECT id FROM sys_message WHERE phone = ?", unknown));
		// a gateway that does not answer: no code is stored
		String phone = phone();
		member(phone);
		String msgUrl = (String) scalar("SELECT val FROM dictionary WHERE code = 'MSG_URL'");
		int closed;
		// Binding port 0 and closing the socket at once yields a port that was free a moment ago
		// and now has no listener, so the job's request is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		try {
			exec("UPDATE dictionary SET val = ? WHERE code = 'MSG_URL'", "http://127.0.0.1:" + closed + "/sms");
			// An unreachable gateway gives 100303, and the next line shows no code was stored for
			// the phone.
			assertEquals("100303", call(1030, send(phone)).getString("errorCode"));
			assertNull(scalar("SELECT id FROM sys_message WHERE phone = ?", phone));
		} finally {
			exec("UPDATE dictionary SET val = ? WHERE code = 'MSG_URL'", msgUrl);
		}
	}

	private static JSONObject check(String phone, String captcha) {
		return req().fluentPut("param", new JSONObject().fluentPut("phone", phone).fluentPut("captcha", captcha));
	}

	private static String code(String phone, String status, long ageMillis) throws Exception {
		// Twelve characters of a fresh uid make a code that no other row is likely to share, so
		// lookups by captcha hit only this row.
		String captcha = uid().substring(0, 12);
		// senddate is now minus ageMillis: age 0 is fresh, and 10 * 60 * 1000 makes the row ten
		// minutes old.
		exec("INSERT INTO sys_message (id, phone, captcha, senddate, status) VALUES (?, ?, ?, ?, ?)", uid(), phone, captcha, time(-ageMillis), status);
		return captcha;
	}

	@Test
	public void checkCode() throws Exception {
		String phone = phone();
		// No member row is created here: the check passes on the stored code alone.
		assertEquals("00000", call(1031, check(phone, code(phone, "0", 0))).getString("errorCode"));
	}

	@Test
	public void checkCodeRefusesWrongUsedOrExpiredCodes() throws Exception {
		String phone = phone();
		// 1031 gives the same 103101 for each of the four refusals: a code never stored, a code
		// stored for another phone, a code with status "1", and a ten-minute-old code.
		assertEquals("103101", call(1031, check(phone, uid().substring(0, 12))).getString("errorCode"));
		assertEquals("103101", call(1031, check(phone, code(phone(), "0", 0))).getString("errorCode"));
		assertEquals("103101", call(1031, check(phone, code(phone, "1", 0))).getString("errorCode"));
		assertEquals("103101", call(1031, check(phone, code(phone, "0", 10 * 60 * 1000))).getString("errorCode"));
	}
}
