/*
 * Checks the error answers the server gives to malformed requests, each sent through TestServer: a
 * command code it does not know, a body that is not compressed and encrypted, and a factory-info
 * form with a wrong password.
 */
package com.evlavik.serlet;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.TestServer;
import com.evlavik.common.CompressUtil;
import com.evlavik.common.EncryptUtil;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** What Do and FactoryInfo answer before any job runs. */
public class DoTest {

	private static final String BASE = "{\"version\":\"2.8\",\"platform\":\"0\",\"appDeviceNumber\":\"dev-test\"}";

	@Test
	public void unknownCodeAnswersUndefinedCommand() throws Exception {
		assertEquals("00001", TestServer.call(9999, BASE).getString("errorCode"));
		// The body is gzipped then DES-encrypted with the server's key, as a well-formed request
		// is, so the non-numeric code "abc" is its only fault.
		byte[] body = EncryptUtil.encryptDES(CompressUtil.compressByGzip(BASE.getBytes(StandardCharsets.UTF_8)), TestServer.desKey());
		JSONObject nonNumeric = TestServer.decode(TestServer.postRaw("abc", body));
		assertEquals("00001", nonNumeric.getString("errorCode"));
	}

	@Test
	public void bodyNotEncryptedAnswersDecryptFail() throws Exception {
		JSONObject reply = TestServer.decode(TestServer.postRaw("1016", BASE.getBytes(StandardCharsets.UTF_8)));
		assertEquals("00004", reply.getString("errorCode"));
	}

	@Test
	public void factoryInfoWithWrongPasswordAnswersFalse() throws Exception {
		assertEquals("false", TestServer.factoryInfo("username=factory&password=wrong&xddate=2024-01-01&jmscode=J1&xdsl=1&xdhj=2"));
	}
}
