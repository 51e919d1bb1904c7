package com.evlavik;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.CompressUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.serlet.Do;
import com.evlavik.serlet.FactoryInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/** The back end served in the test's JVM as the container serves it, and the test database. */
public final class TestServer {
	private static String base;

	private TestServer() {
	}

	/** Starts Jetty once on 127.0.0.1 with the web app's two servlets; returns http://127.0.0.1:port/huashihome_interface */
	public static synchronized String start() throws Exception {
		if (base == null) {
			Server server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			connector.setPort(0);
			server.addConnector(connector);
			ServletContextHandler context = new ServletContextHandler();
			context.setContextPath("/huashihome_interface");
			context.addServlet(Do.class, "/do");
			context.addServlet(FactoryInfo.class, "/factoryInfo");
			server.setHandler(context);
			server.start();
			base = "http://127.0.0.1:" + connector.getLocalPort() + "/huashihome_interface";
		}
		return base;
	}

	public static String desKey() throws Exception {
		Field f = Do.class.getDeclaredField("DES_SECRET_KEY");
		f.setAccessible(true);
		return (String) f.get(null);
	}

	/** Posts raw bytes to Do with ?c=code and returns the raw reply. */
	public static byte[] postRaw(String code, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(start() + "/do?c=" + code).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			return buf.toByteArray();
		}
	}

	/** Encrypts the JSON the way the app sends it, posts it and reads the encrypted reply. */
	public static JSONObject call(int code, String json) throws Exception {
		byte[] body = EncryptUtil.encryptDES(CompressUtil.compressByGzip(json.getBytes(StandardCharsets.UTF_8)), desKey());
		byte[] reply = postRaw(String.valueOf(code), body);
		return decode(reply);
	}

	public static JSONObject decode(byte[] reply) throws Exception {
		byte[] plain = CompressUtil.uncompressByGzip(EncryptUtil.decryptDES(reply, desKey()), "UTF-8");
		return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
	}

	/** GET on FactoryInfo with the given query string; returns the body text. */
	public static String factoryInfo(String query) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(start() + "/factoryInfo?" + query).openConnection();
		try (InputStream in = conn.getInputStream()) {
			return new String(readAll(in), StandardCharsets.UTF_8).trim();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	/** A JDBC connection to the test database, from the same settings the back end reads. */
	public static Connection db() throws Exception {
		Properties p = new Properties();
		try (InputStream in = TestServer.class.getResourceAsStream("/db.properties")) {
			p.load(in);
		}
		return DriverManager.getConnection(p.getProperty("url"), p.getProperty("username"), p.getProperty("password"));
	}

	/** Runs one statement with parameters; returns the update count. */
	public static int exec(String sql, Object... params) throws Exception {
		try (Connection c = db(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
	}

	/** First column of the first row, or null. */
	public static Object scalar(String sql, Object... params) throws Exception {
		try (Connection c = db(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}
}
