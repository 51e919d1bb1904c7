/*
 * Stand-in for the SMS gateway the back end calls (SendMessageCodeAction POSTs the form
 * parameters phone and content to the dictionary's MSG_URL, default http://127.0.0.1:8089/sms,
 * and wants a 2xx answer): small working HTTP endpoint on this machine, built on the JDK's
 * com.sun.net.httpserver. It takes every message posted to /sms, keeps it in memory and answers
 * 200 "ok"; nothing is sent to a phone.
 *
 * In a test: SmsGateway gw = SmsGateway.start(0); ... gw.port() ... gw.lastMessage(phone) ...
 * gw.stop(). By hand: java -cp <classes> smsgateway.SmsGateway [port] (default 8089) prints each
 * message it receives.
 */
package smsgateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SmsGateway {

	/** One message as received. */
	public static final class Message {
		public final String phone;
		public final String content;

		Message(String phone, String content) {
			this.phone = phone;
			this.content = content;
		}

		@Override
		public String toString() {
			return phone + ": " + content;
		}
	}

	private final HttpServer server;
	private final List<Message> messages = new ArrayList<Message>();
	private volatile boolean print;

	private SmsGateway(HttpServer server) {
		this.server = server;
	}

	/** Starts the gateway on 127.0.0.1; port 0 picks a free port (see port()). */
	public static SmsGateway start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final SmsGateway gateway = new SmsGateway(server);
		server.createContext("/sms", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				gateway.receive(exchange);
			}
		});
		server.start();
		return gateway;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The latest message to this phone, or null. */
	public synchronized Message lastMessage(String phone) {
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (phone.equals(messages.get(i).phone)) {
				return messages.get(i);
			}
		}
		return null;
	}

	private void receive(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		String form = new String(body.toByteArray(), "UTF-8");
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			form = form.length() == 0 ? query : query + "&" + form;
		}
		Message message = new Message(param(form, "phone"), param(form, "content"));
		synchronized (this) {
			messages.add(message);
		}
		if (print) {
			System.out.println("SMS " + message);
		}
		byte[] answer = "ok".getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static String param(String form, String name) throws UnsupportedEncodingException {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		SmsGateway gateway = start(port);
		gateway.print = true;
		System.out.println("SMS gateway stand-in on http://127.0.0.1:" + gateway.port() + "/sms");
	}
}
