package com.garteno.xtbd.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garteno.xtbd.stub.api.Json.answer;
import static com.garteno.xtbd.stub.api.Json.text;

/**
 * API server stand-in for tests and the start: the paths of the home screen, the VIP and service
 * screens, the news and the vehicle market. Data that no user saves is read from systemparam.json,
 * articles.json and infocar.json beside it. Stored entities: "viptrade" (VipPaymentRequest's
 * parameters, "state" "0" unpaid / "1" paid, set by resetStatus), "remind" (per user, "time" of
 * the last reminder count and, under each added-up order count, the ids it answered),
 * "trendversion" (newer versions than the data file's, fields as there).
 */
public class HomeHandlers {

	static void register() {
		ApiServer.register(ApiServer.FREIGHT + "mobi/systemparam/findAll", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				return answer(data("systemparam.json").get("params"));
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/trendversion/getDownLoadAppUrl", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				JsonObject path = new JsonObject();
				path.add("value", param("file_path"));
				return answer(path);
			}
		});
		// the newest version of the request's platform
		ApiServer.register(ApiServer.FREIGHT + "mobi/trendversion/findById", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				List<JsonObject> versions = objects(data("systemparam.json").getAsJsonArray("versions"));
				versions.addAll(ApiServer.store().all("trendversion"));
				JsonObject newest = null;
				for (JsonObject v : versions) {
					if (v.get("platform").getAsString().equals(request.get("platform"))
							&& (newest == null || v.get("vcode").getAsFloat() > newest.get("vcode").getAsFloat())) {
						newest = v;
					}
				}
				return newest == null ? ApiServer.status(ApiServer.NO_DATA) : answer(newest);
			}
		});
		// the ads: the articles of the column the request names
		ApiServer.register(ApiServer.FREIGHT + "mobi/articladvert/findById", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				JsonArray ads = new JsonArray();
				for (JsonObject a : articles(request.get("id"), null, null)) {
					JsonObject ad = new JsonObject();
					ad.add("path", a.get("path"));
					ad.add("url", a.get("url"));
					ads.add(ad);
				}
				return ads.size() == 0 ? ApiServer.status(ApiServer.NO_DATA) : answer(ads);
			}
		});
		// the columns under the parent column id
		ApiServer.register(ApiServer.FREIGHT + "mobi/articladvert/findColumns", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				JsonArray info = new JsonArray();
				for (JsonObject c : columns(request.get("id"))) {
					info.add(c);
				}
				JsonObject list = new JsonObject();
				list.add("info", info);
				return info.size() == 0 ? ApiServer.status(ApiServer.NO_DATA) : answer(list);
			}
		});
		// the articles of column id (of city id2 and state when they are given), one page
		ApiServer.register(ApiServer.FREIGHT + "mobi/articladvert/findByColumn", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				return page(articles(request.get("id"), request.get("id2"), request.get("state")), request);
			}
		});
		// the service columns under id2, each with its first two articles of city id
		ApiServer.register(ApiServer.FREIGHT + "mobi/preferenceservice/findByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				List<JsonObject> info = new ArrayList<JsonObject>();
				for (JsonObject c : columns(request.get("id2"))) {
					JsonObject column = new JsonObject();
					column.add("columnName", c.get("columnName"));
					column.add("columnId", c.get("id"));
					JsonArray artlist = new JsonArray();
					for (JsonObject a : articles(c.get("id").getAsString(), request.get("id"), null)) {
						if (artlist.size() < 2) {
							artlist.add(a);
						}
					}
					column.add("artlist", artlist);
					info.add(column);
				}
				return page(info, request);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/preferenceservice/findById", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				for (JsonObject a : objects(data("articles.json").getAsJsonArray("articles"))) {
					if (a.get("id").getAsString().equals(request.get("id")) && matches(a, "state", request.get("state"))) {
						return answer(a);
					}
				}
				return ApiServer.status(ApiServer.NOT_FOUND);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/vipprice/findAll", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				return answer(data("systemparam.json").get("vipprices"));
			}
		});
		// a VIP order of the session's user, unpaid until resetStatus; flag and tn are its id
		ApiServer.register(ApiServer.FREIGHT + "mobi/viptradeinfo/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (request.get("sum") == null || request.get("vipValidTime") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				JsonObject trade = request.getParams().deepCopy();
				trade.remove("ssid");
				trade.addProperty("userId", request.getUserId());
				trade.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				trade.addProperty("state", "0");
				ApiServer.store().add("viptrade", trade);
				JsonObject data = new JsonObject();
				data.add("flag", trade.get("id"));
				data.add("tn", trade.get("id"));
				return answer(data);
			}
		});
		// the payment of a VIP order arrived: the order is paid and its user a member
		ApiServer.register(ApiServer.FREIGHT + "mobi/viptradeinfo/resetStatus", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject trade = ApiServer.store().find("viptrade", "id", request.get("id"));
				if (trade == null || !trade.get("userId").getAsString().equals(request.getUserId())) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				trade.addProperty("state", "1");
				JsonObject user = ApiServer.store().find("user", "id", trade.get("userId").getAsString());
				user.addProperty("memberState", "1");
				user.addProperty("vipCert", "2");
				user.add("vipValidTime", trade.get("vipValidTime"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// the users who registered with my phone as their referee; this path's callers count the
		// answer's currentpage from 1
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/findInvitation", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject me = ApiServer.store().find("user", "id", request.getUserId());
				List<JsonObject> invited = new ArrayList<JsonObject>();
				for (JsonObject u : ApiServer.store().all("user")) {
					if (matches(u, "refereePhone", me.get("cellphone").getAsString())) {
						JsonObject i = new JsonObject();
						i.add("registerNickname", u.get("nickname"));
						i.add("registerStatus", u.get("memberState"));
						i.addProperty("registerTime", time(u));
						invited.add(i);
					}
				}
				JsonObject answer = page(invited, request);
				if (answer.has("data")) {
					JsonObject data = answer.getAsJsonObject("data");
					data.addProperty("currentpage", String.valueOf(data.get("currentpage").getAsInt() + 1));
				}
				return answer;
			}
		});
		// the vehicle market: state 16 second-hand, 17 rental, in city id2
		ApiServer.register(ApiServer.FREIGHT + "mobi/infocar/findByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				List<JsonObject> cars = new ArrayList<JsonObject>();
				for (JsonObject c : objects(data("infocar.json").getAsJsonArray("vehicles"))) {
					if (matches(c, "state", request.get("state")) && matches(c, "cityId", request.get("id2"))) {
						cars.add(c);
					}
				}
				return page(cars, request);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/infocar/findById", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				for (JsonObject c : objects(data("infocar.json").getAsJsonArray("vehicles"))) {
					if (c.get("id").getAsString().equals(request.get("id"))) {
						return answer(c);
					}
				}
				return ApiServer.status(ApiServer.NOT_FOUND);
			}
		});
		// reminder counts: what other users published since my last count, the goods of others
		// for the car owner's goods screen (those near lat/lng apart), my orders by state and side,
		// my vehicles, storage and lines by audit state, the vehicle market of city id2
		ApiServer.register(ApiServer.FREIGHT + "mobi/changenumber/getNumber", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				String userId = request.getUserId();
				if (userId == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject remind = ApiServer.store().find("remind", "userId", userId);
				if (remind == null) {
					remind = new JsonObject();
					remind.addProperty("userId", userId);
					remind.addProperty("time", "0");
					ApiServer.store().add("remind", remind);
				}
				long since = remind.get("time").getAsLong();
				remind.addProperty("time", String.valueOf(System.currentTimeMillis()));
				JsonObject counts = new JsonObject();
				counts.addProperty("userid", userId);
				String[][] entities = { { "goodssource", "goodssource" }, { "carsource", "carsource" },
						{ "lineinfo", "line" }, { "storageinfo", "storage" }, { "biddinginfo", "bidding" } };
				for (String[] e : entities) {
					counts.addProperty(e[0], added(ApiServer.store().all(e[1]), userId, since));
				}
				counts.add("carsource_other", counts.get("goodssource"));
				counts.addProperty("carsource_other_near", added(LineStorageHandlers.near("goodssource", request), userId, since));
				// the app adds up the applications waiting on me, passed and cancelled orders: each
				// is answered once; the other order counts are the current ones
				int waiting = 0;
				for (Map.Entry<String, List<JsonObject>> e : orders(userId).entrySet()) {
					boolean once = e.getKey().matches("order_(wait_confirmation_.*|through|back)");
					int n = once ? unanswered(remind, e.getKey(), e.getValue()) : e.getValue().size();
					counts.addProperty(e.getKey(), n);
					waiting += e.getKey().startsWith("order_wait_confirmation_") ? n : 0;
				}
				counts.addProperty("order_wait_confirmation", waiting);
				String[][] audits = { { "usr_vehicleinfo", "vehicle", "1" }, { "usr_storageinfo", "storage", "0" }, { "usr_lineinfo", "line", "1" } };
				for (String[] a : audits) {
					int through = count(ApiServer.store().all(a[1]), "userId", userId, "auditingState", "2");
					int without = count(ApiServer.store().all(a[1]), "userId", userId, "auditingState", a[2]);
					counts.addProperty(a[0] + "_through", through);
					counts.addProperty(a[0] + "_without", without);
					counts.addProperty(a[0], through + without);
				}
				counts.addProperty("usr_companyinfo", count(ApiServer.store().all("company"), "userId", userId));
				List<JsonObject> market = objects(data("infocar.json").getAsJsonArray("vehicles"));
				counts.addProperty("ext_vehicle_sechand", count(market, "cityId", request.get("id2"), "state", "16"));
				counts.addProperty("ext_vehicle_rent", count(market, "cityId", request.get("id2"), "state", "17"));
				return answer(counts);
			}
		});

	}

	/** One page by the request's currentpage and currentnum; an empty list answers NO_DATA. */
	private static JsonObject page(List<JsonObject> items, ApiRequest request) {
		if (items.isEmpty()) {
			return ApiServer.status(ApiServer.NO_DATA);
		}
		return answer(ApiServer.page(items, request.get("currentpage"), request.get("currentnum")));
	}

	private static JsonObject data(String name) throws IOException {
		byte[] json = Files.readAllBytes(ApiServer.dataFile(name).toPath());
		return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static JsonElement param(String name) throws IOException {
		for (JsonObject p : objects(data("systemparam.json").getAsJsonArray("params"))) {
			if (name.equals(p.get("paramName").getAsString())) {
				return p.get("val");
			}
		}
		return null;
	}

	/** How many of the items others published after since. */
	private static int added(List<JsonObject> items, String userId, long since) {
		int n = 0;
		for (JsonObject item : items) {
			if (!matches(item, "userId", userId) && item.has("createTime") && item.get("createTime").getAsLong() > since) {
				n++;
			}
		}
		return n;
	}

	/** How many of the items have each field/value pair; a missing value matches any. */
	private static int count(List<JsonObject> items, String... pairs) {
		int n = 0;
		for (JsonObject item : items) {
			boolean all = true;
			for (int i = 0; i < pairs.length; i += 2) {
				all &= pairs[i + 1] == null || pairs[i + 1].equals(text(item, pairs[i]));
			}
			n += all ? 1 : 0;
		}
		return n;
	}

	/**
	 * My orders under the reminder field that counts them: my applications waiting (order_wait_),
	 * applications waiting on me (order_wait_confirmation_), running orders (order_confirmation),
	 * accepted or paid (order_through) and cancelling or cancelled ones (order_back).
	 */
	private static Map<String, List<JsonObject>> orders(String userId) {
		Map<String, List<JsonObject>> found = new HashMap<String, List<JsonObject>>();
		for (JsonObject order : ApiServer.store().all("order")) {
			boolean goods = userId.equals(text(order, "goodUserId"));
			if (!goods && !userId.equals(text(order, "carUserId"))) {
				continue;
			}
			String side = goods ? "goods" : "cars";
			String state = text(order, "orderState");
			if ("1".equals(state)) {
				String line = text(order, "lineId").isEmpty() ? side : "line";
				add(found, userId.equals(text(order, "userId")) ? "order_wait_" + side : "order_wait_confirmation_" + line, order);
			}
			if (state.matches("[5-8]")) {
				add(found, "order_confirmation", order);
				add(found, "order_confirmation_" + side, order);
			}
			if (state.matches("[56]")) {
				add(found, "order_through", order);
			}
			if (text(order, "cancelOrderState").matches("[2-4]")) {
				add(found, "order_back", order);
			}
		}
		return found;
	}

	private static void add(Map<String, List<JsonObject>> found, String field, JsonObject order) {
		if (!found.containsKey(field)) {
			found.put(field, new ArrayList<JsonObject>());
		}
		found.get(field).add(order);
	}

	/** How many of the items the user's reminders have not answered under the field; now they have. */
	private static int unanswered(JsonObject remind, String field, List<JsonObject> items) {
		JsonArray answered = remind.has(field) ? remind.getAsJsonArray(field) : new JsonArray();
		int n = 0;
		for (JsonObject item : items) {
			if (!answered.contains(item.get("id"))) {
				answered.add(item.get("id"));
				n++;
			}
		}
		remind.add(field, answered);
		return n;
	}

	/** A missing value matches every item. */
	private static boolean matches(JsonObject item, String field, String value) {
		return value == null || (item.has(field) && value.equals(item.get(field).getAsString()));
	}

	private static List<JsonObject> columns(String parent) throws IOException {
		List<JsonObject> columns = new ArrayList<JsonObject>();
		for (JsonObject c : objects(data("articles.json").getAsJsonArray("columns"))) {
			if (c.get("pid").getAsString().equals(parent)) {
				JsonObject column = new JsonObject();
				column.add("id", c.get("id"));
				column.add("columnName", c.get("columnName"));
				columns.add(column);
			}
		}
		return columns;
	}

	private static List<JsonObject> articles(String column, String city, String state) throws IOException {
		List<JsonObject> articles = new ArrayList<JsonObject>();
		for (JsonObject a : objects(data("articles.json").getAsJsonArray("articles"))) {
			if (a.get("columnId").getAsString().equals(column) && matches(a, "cityId", city) && matches(a, "state", state)) {
				articles.add(a);
			}
		}
		return articles;
	}

	/** The item's createTime as the app shows dates. */
	private static String time(JsonObject item) {
		long millis = item.has("createTime") ? item.get("createTime").getAsLong() : 0;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
