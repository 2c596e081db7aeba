package com.garteno.xtbd.stub.api;

import com.garteno.xtbd.network.util.DefaultTranslateErrorToCn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

/**
 * API server stand-in for tests and the start: an HTTPS server on this machine that answers the
 * app's API paths from in-memory data. It needs the client certificate of the app's assets, binds
 * the address the hosts file (-Djdk.net.hosts.file=stubs/api/hosts) gives api.freight.example, and
 * answers every request with a JSON object carrying "status" (0 success; any other with its
 * "content" text), but for the files of the service host, which FileHandler serves.
 */
public class ApiServer {

	/** Path prefixes of the two API hosts. */
	public static final String FREIGHT = "/freight-api/api/";
	public static final String SERVICE = "/service-api/api/";

	/** Status codes of the answers, as the app's DefaultTranslateErrorToCn reads them. */
	public static final int SUCCESS = 0;
	public static final int WRONG_PASSWORD = 1;
	public static final int NO_DATA = 2;
	public static final int NOT_FOUND = 3;
	public static final int SSID_INVALID = 4;
	public static final int BAD_PARAMETER = 5;
	public static final int EXISTS = 6;
	public static final int FAILED = 7;
	public static final int WRONG_CODE = 8;
	public static final int SERVER_ERROR = 9;

	private static final String HOST = "api.freight.example";
	private static final int PORT = 443;
	private static final String PASSWORD = "KEYSTORE_PASSWORD";
	private static final String SERVER_KEY = "xtbd.stub.api.server";
	private static final String OWNER_KEY = "xtbd.stub.api.owner";

	/** One handler answers one path; it returns the whole answer object. */
	public interface Handler {
		JsonObject handle(ApiRequest request) throws IOException;
	}

	private static final Map<String, Handler> sHandlers = new ConcurrentHashMap<String, Handler>();
	private static final Store sStore = new Store();
	private static boolean sRegistered;

	/**
	 * Starts the server once per JVM. Robolectric loads this class once per sandbox, so the server
	 * is kept in the JVM's properties, and each class that calls start() points it at its own
	 * handlers and store.
	 */
	public static synchronized void start() throws Exception {
		if (!sRegistered) {
			register(FREIGHT + "mobi/dictionary/findAll", new DictionaryHandler());
			register(FREIGHT + "mobi/divisioninfo/findAll", new AreaHandler());
			AccountHandlers.register();
			HomeHandlers.register();
			GoodsHandlers.register();
			CarHandlers.register();
			VehicleBiddingHandlers.register();
			OrderHandlers.register();
			PaymentHandlers.register();
			LineStorageHandlers.register();
			sRegistered = true;
		}
		Properties jvm = System.getProperties();
		HttpsServer server = (HttpsServer) jvm.get(SERVER_KEY);
		if (server == null) {
			server = create();
			jvm.put(SERVER_KEY, server);
		}
		if (jvm.get(OWNER_KEY) != ApiServer.class) {
			if (jvm.get(OWNER_KEY) != null) {
				server.removeContext("/");
			}
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					if (exchange.getRequestURI().getPath().startsWith(FileHandler.PATH)) {
						FileHandler.serve(exchange);
					} else {
						answer(exchange);
					}
				}
			});
			jvm.put(OWNER_KEY, ApiServer.class);
		}
	}

	private static HttpsServer create() throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(load("server.p12"), PASSWORD.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(load("server-trust.p12"));
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

		final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
				// 双向认证：没有客户端证书的连接被拒绝
				ssl.setNeedClientAuth(true);
				params.setSSLParameters(ssl);
			}
		});
		// Started from a daemon thread, the server's thread is a daemon too and lets the JVM end.
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				server.start();
			}
		});
		starter.setDaemon(true);
		starter.start();
		starter.join();
		return server;
	}

	/** Adds the handler of a full path, e.g. FREIGHT + "mobi/user/login". */
	public static void register(String path, Handler handler) {
		sHandlers.put(path, handler);
	}

	public static Store store() {
		return sStore;
	}

	/** A file of this folder (stubs/api), found beside the hosts file the JVM is given. */
	public static File file(String name) {
		File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/api/hosts"));
		return new File(hosts.getAbsoluteFile().getParentFile(), name);
	}

	/** A file beside this class, such as a handler's data file. */
	public static File dataFile(String name) {
		return file(ApiServer.class.getPackage().getName().replace('.', '/') + "/" + name);
	}

	/**
	 * One page of items: {"currentpage","totalnum","totalpage","info":[…]}, pages counted from 0;
	 * page null, or one before the first (BaseActivity's -1 before any page), is the first.
	 */
	public static JsonObject page(List<JsonObject> items, String page, String rows) {
		int p = page == null ? 0 : Math.max(0, Integer.parseInt(page));
		int n = rows == null ? 15 : Integer.parseInt(rows);
		JsonArray info = new JsonArray();
		for (int i = p * n; i < Math.min(items.size(), (p + 1) * n); i++) {
			info.add(items.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("currentpage", String.valueOf(p));
		data.addProperty("totalnum", String.valueOf(items.size()));
		data.addProperty("totalpage", String.valueOf((items.size() + n - 1) / n));
		data.add("info", info);
		return data;
	}

	/** The same page with currentpage counted from 1, as the app's responses that subtract 1 read it. */
	public static JsonObject pageFromOne(List<JsonObject> items, String page, String rows) {
		JsonObject data = page(items, page, rows);
		data.addProperty("currentpage", String.valueOf(data.get("currentpage").getAsInt() + 1));
		return data;
	}

	/** An answer with the given status; a non-zero one carries the app's text for it as content. */
	public static JsonObject status(int status) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		if (status != SUCCESS) {
			answer.addProperty("content", new DefaultTranslateErrorToCn().translateErrorToCn(status));
		}
		return answer;
	}

	private static KeyStore load(String name) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(file(name));
		try {
			store.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		return store;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		JsonObject answer;
		try {
			ApiRequest request = ApiRequest.read(exchange);
			Handler handler = sHandlers.get(request.getPath());
			if (handler == null) {
				System.err.println("API stand-in: no handler for " + request.getPath());
				answer = status(SERVER_ERROR);
			} else if (!checkSsid(request)) {
				answer = status(SSID_INVALID);
			} else {
				answer = handler.handle(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = status(SERVER_ERROR);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A request that carries ssid and userId must match a logged-in session. */
	public static boolean checkSsid(ApiRequest request) {
		String ssid = request.get("ssid");
		String userId = request.get("userId");
		if (ssid == null || userId == null) {
			return true;
		}
		return sStore.isSession(ssid, userId);
	}
}
