package com.evlavik;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.CompressUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.serlet.Do;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** The back end served in the test's JVM as the container serves it, and the test database. */
public final class TestServer {
	private static String base;

	private TestServer() {
	}

	/** Starts Jetty once on 127.0.0.1 with the web app as src/main/webapp/WEB-INF/web.xml maps it; returns http://127.0.0.1:port/huashihome_interface */
	public static synchronized String start() throws Exception {
		if (base == null) {
			Server server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			connector.setPort(0);
			server.addConnector(connector);
			WebAppContext context = new WebAppContext(new File("src/main/webapp").getAbsolutePath(), "/huashihome_interface");
			context.setParentLoaderPriority(true);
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
			return readAll(in);
		}
	}

	/** Encrypts the JSON the way the app sends it, posts it and reads the encrypted reply. */
	public static JSONObject call(int code, String json) throws Exception {
		byte[] body = EncryptUtil.encryptDES(CompressUtil.compressByGzip(json.getBytes(StandardCharsets.UTF_8)), desKey());
		byte[] reply = postRaw(String.valueOf(code), body);
		return decode(reply);
	}

	public static JSONObject call(int code, JSONObject json) throws Exception {
		return call(code, json.toJSONString());
	}

	/** The fields every app request carries: version "2.8", platform "0" and a device number. */
	public static JSONObject req() {
		return new JSONObject().fluentPut("version", "2.8").fluentPut("platform", "0").fluentPut("appDeviceNumber", "dev-test");
	}

	/** A fresh id (20 characters) for rows a test makes itself. */
	public static String uid() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
	}

	/** A fresh 11-digit phone number. */
	public static String phone() {
		return "1" + String.format("%010d", Math.floorMod(UUID.randomUUID().getLeastSignificantBits(), 10000000000L));
	}

	/** Inserts a member with this login name (as 1005 registers one) and returns its id. */
	public static String member(String loginName) throws Exception {
		String id = uid();
		exec("INSERT INTO member (id, loginname, nickname, isteacher, looknum, loginnum, isdelete, createdate) VALUES (?, ?, ?, '0', 0, 0, '0', NOW())",
				id, loginName, "nick-" + id);
		return id;
	}

	/** Now plus an offset, in the format of firstQueryTime and of the dates the jobs return. */
	public static String time(long offsetMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
	}

	/** Inserts a live work of this publisher and workset (picture id + ".png", no views or likes); returns its id. */
	public static String work(String publishor, String workset, String publishdate) throws Exception {
		String id = uid();
		exec("INSERT INTO work (id, publishor, picurl, workset, status, scorestatus, looknum, zannum, isdelete, publishdate) VALUES (?, ?, ?, ?, '1', '0', 0, 0, '0', ?)",
				id, publishor, id + ".png", workset, publishdate);
		return id;
	}

	public static JSONObject pagination(int page, int rows, String firstQueryTime) {
		return new JSONObject().fluentPut("page", page).fluentPut("rows", rows).fluentPut("firstQueryTime", firstQueryTime);
	}

	/** The dictionary value of a code. */
	public static String dict(String code) throws Exception {
		return (String) scalar("SELECT val FROM dictionary WHERE code = ?", code);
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
		return DriverManager.getConnection(p.getProperty("jdbc.url", p.getProperty("url")), p.getProperty("jdbc.username", p.getProperty("username")),
				p.getProperty("jdbc.password", p.getProperty("password")));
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
