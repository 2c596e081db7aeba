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
import java.util.List;

import static com.garteno.xtbd.stub.api.Json.answer;

/**
 * API server stand-in for tests and the start: the paths of the home screen, the VIP and service
 * screens, the news and the vehicle market. Data that no user saves is read from systemparam.json,
 * articles.json and infocar.json beside it. Stored entities: "viptrade" (VipPaymentRequest's
 * parameters, "state" "0" unpaid / "1" paid, set by resetStatus), "remind" (per user, "time" of
 * the last reminder count), "trendversion" (newer versions than the data file's, fields as there).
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
		// reminder counts: what other users published since my last count
		ApiServer.register(ApiServer.FREIGHT + "mobi/changenumber/getNumber", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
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
					int n = 0;
					for (JsonObject item : ApiServer.store().all(e[1])) {
						if (!matches(item, "userId", userId) && item.has("createTime")
								&& item.get("createTime").getAsLong() > since) {
							n++;
						}
					}
					counts.addProperty(e[0], n);
				}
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
