/*
 * Installs request handlers on ApiServer through register(), each reading an ApiRequest, working
 * on ApiServer.store()'s line, storage, goodssource and carsource rows, and answering through the
 * shared page and data helpers, which turn an empty result into NO_DATA. Saves build rows with
 * row(), which drops the session parameters and id, replaces filled photo fields with the URLs
 * FileHandler.keep returns, and stamps the asker's userId and the current time in milliseconds.
 * Edits, deletes and findById reach only the asker's own rows through mine(). Answers join each
 * row with its owner user and its vehicle, and several search filters compare against those joined
 * views. The location routes first keep rows with parseable coordinates within RADIUS of the
 * request's lat/lng, then either narrow them to rows under one metre away or sort them by
 * great-circle distance.
 */
package com.garteno.xtbd.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garteno.xtbd.stub.api.Json.answer;
import static com.garteno.xtbd.stub.api.Json.newestFirst;

/**
 * API server stand-in for tests and the start: special lines (mobi/lineinfo/…), storage
 * (mobi/storageinfo/…) and the nearby goods and car sources (mobi/goodssource/findLbs…,
 * mobi/carsource/findLbs…).
 * Entity "line": LineInfoSaveRequest's parameters, plus userId, createTime, auditingState
 * ("1" submitted, "2" passed, "3" refused; save and update set "1") and modifyTag ("0").
 * Entity "storage": StorageSaveRequest's parameters, plus userId, createTime and auditingState
 * ("0" on save and update, "2" passed).
 * The photos of both (approvals1Byte…, pictureOneArry…) are kept by FileHandler, their URLs stored
 * and answered as approvals1… and pictureOne….
 * Nearby sources are the stored goodssource and carsource rows whose latitude/longitude lie within
 * RADIUS metres of the request's lat/lng.
 * Answers give the dictionary ids a row holds as their names and createTime as the date text the
 * screens show.
 */
public class LineStorageHandlers {

	/** How far "nearby" reaches, in metres. */
	static final double RADIUS = 50000;

	/** Parameters every request carries that are not part of a stored row. */
	private static final String[] SESSION = { "ssid", "userId", "serverType", "requestTime", "pageTime", "validation", "state", "status" };

	/** Photos sent as base64, kept as files whose URLs stand under the name without Arry/Byte. */
	private static final String[] PHOTOS = { "pictureOneArry", "pictureTwoArry", "pictureThreeArry", "approvals1Byte", "approvals2Byte", "approvals3Byte" };

	static void register() {
		registerLines();
		registerStorage();
		registerNearby("goodssource", new Mapper() {
			public JsonObject map(JsonObject row) {
				return goodsInfo(row);
			}
		});
		registerNearby("carsource", new Mapper() {
			public JsonObject map(JsonObject row) {
				return carInfo(row);
			}
		});
	}

	private static void registerLines() {
		ApiServer.register(ApiServer.FREIGHT + "mobi/lineinfo/save", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject line;
				if ("update".equals(r.get("state"))) {
					// an edit keeps what it does not send (an unchosen vehicle comes as "")
					line = mine("line", r);
					if (line == null) {
						return ApiServer.status(ApiServer.NOT_FOUND);
					}
					for (Map.Entry<String, JsonElement> e : row(r).entrySet()) {
						if (!text(e.getValue()).isEmpty()) {
							line.add(e.getKey(), e.getValue());
						}
					}
				} else {
					if (r.get("pickupLocationCode") == null || r.get("destinaLocationCode") == null || r.get("vehicleId") == null) {
						return ApiServer.status(ApiServer.BAD_PARAMETER);
					}
					line = ApiServer.store().add("line", row(r));
					line.addProperty("modifyTag", "0");
				}
				line.addProperty("auditingState", "1");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/lineinfo/del", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonObject line = mine("line", r);
				if (line == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				ApiServer.store().remove("line", text(line, "id"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// status "1": the user's own lines, "0": everyone's; state: the auditing state
		ApiServer.register(ApiServer.FREIGHT + "mobi/lineinfo/findByPage", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				if ("1".equals(r.get("status")) && r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject line : newestFirst("line")) {
					if (("0".equals(r.get("status")) || equal(line, "userId", r.getUserId()))
							&& (r.get("state") == null || equal(line, "auditingState", r.get("state")))) {
						items.add(lineInfo(line, null));
					}
				}
				return page(items, r);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/lineinfo/findById", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonObject line = mine("line", r);
				return data(line == null ? null : lineInfo(line, null));
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/lineinfo/detail", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonObject line = ApiServer.store().find("line", "id", r.get("id"));
				return data(line == null ? null : lineInfo(line, r.getUserId()));
			}
		});
		// passed lines of all users, narrowed by the filters the request carries
		ApiServer.register(ApiServer.FREIGHT + "mobi/lineinfo/search", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject line : newestFirst("line")) {
					JsonObject info = lineInfo(line, null);
					if (equal(line, "auditingState", "2")
							&& inArea(text(line, "pickupLocationCode"), r.get("fromAddrCode"))
							&& inArea(text(line, "destinaLocationCode"), r.get("toAddrCode"))
							&& contains(info, "carNo", r.get("carNo"))
							&& between(info, "carLoad", r.get("carLoadMin"), r.get("carLoadMax"))
							&& between(info, "carLength", r.get("carLength"), r.get("carLengthMax"))
							&& (r.get("carType") == null || r.get("carType").equals(text(vehicle(line), "vehiType")))
							&& matches(info, r, "starCert", "companyCert", "storageCert", "vipCert", "lineCert")) {
						items.add(info);
					}
				}
				return page(items, r);
			}
		});
	}

	private static void registerStorage() {
		ApiServer.register(ApiServer.FREIGHT + "mobi/storageinfo/save", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (r.get("storageLocationCode") == null || r.get("detailAddress") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				ApiServer.store().add("storage", row(r)).addProperty("auditingState", "0");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/storageinfo/update", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonObject storage = mine("storage", r);
				if (storage == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				for (Map.Entry<String, JsonElement> e : row(r).entrySet()) {
					if (!text(e.getValue()).isEmpty()) {
						storage.add(e.getKey(), e.getValue());
					}
				}
				storage.addProperty("auditingState", "0");
				JsonObject answer = ApiServer.status(ApiServer.SUCCESS);
				answer.add("storageInfo", storage.deepCopy());
				return answer;
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/storageinfo/del", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonObject storage = mine("storage", r);
				if (storage == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				ApiServer.store().remove("storage", text(storage, "id"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// the user's storage; state "2" passed, otherwise not (yet) passed
		ApiServer.register(ApiServer.FREIGHT + "mobi/storageinfo/findByPage", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject s : newestFirst("storage")) {
					if (equal(s, "userId", r.getUserId()) && "2".equals(r.get("state")) == equal(s, "auditingState", "2")) {
						items.add(storageInfo(s));
					}
				}
				return page(items, r);
			}
		});
		// passed storage of all users, narrowed by the filters the request carries
		ApiServer.register(ApiServer.FREIGHT + "mobi/storageinfo/condition", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject s : newestFirst("storage")) {
					JsonObject info = storageInfo(s);
					if (equal(s, "auditingState", "2")
							&& inArea(text(s, "storageLocationCode"), r.get("storageLocation"))
							&& contains(info, "detailAddress", r.get("detailAddress"))
							&& between(info, "area", r.get("areaMin"), r.get("areaMax"))
							&& between(info, "sum", r.get("sumMin"), r.get("sumMax"))
							&& matches(info, r, "environmentType", "starCert", "companyCert", "vipCert")) {
						items.add(info);
					}
				}
				return page(items, r);
			}
		});
	}

	interface Mapper {
		JsonObject map(JsonObject row);
	}

	private static void registerNearby(final String entity, final Mapper mapper) {
		// the distinct points of the sources near lat/lng
		ApiServer.register(ApiServer.FREIGHT + "mobi/" + entity + "/findLbsByAllPoint", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonArray positions = new JsonArray();
				List<String> seen = new ArrayList<String>();
				for (JsonObject row : near(entity, r)) {
					String point = key(row);
					if (!seen.contains(point)) {
						seen.add(point);
						JsonObject p = new JsonObject();
						p.addProperty("latitude", text(row, "latitude"));
						p.addProperty("longitude", text(row, "longitude"));
						positions.add(p);
					}
				}
				JsonObject data = new JsonObject();
				data.addProperty("type", r.get("infoType"));
				data.add("positions", positions);
				return data(seen.isEmpty() ? null : data);
			}
		});
		// how many sources stand at the point lat/lng (and the id when there is one)
		ApiServer.register(ApiServer.FREIGHT + "mobi/" + entity + "/findLbsPoint", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				List<JsonObject> at = at(entity, r);
				if (at.isEmpty()) {
					return ApiServer.status(ApiServer.NO_DATA);
				}
				JsonObject data = mapper.map(at.get(0));
				data.addProperty("total", String.valueOf(at.size()));
				data.addProperty("type", r.get("infoType"));
				return data(data);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/" + entity + "/findLbsByPosition", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject row : at(entity, r)) {
					items.add(nearby(mapper, row, r));
				}
				return page(items, r);
			}
		});
		// the sources near lat/lng, nearest first
		ApiServer.register(ApiServer.FREIGHT + "mobi/" + entity + "/findLbs", new ApiServer.Handler() {
			public JsonObject handle(final ApiRequest r) {
				List<JsonObject> rows = near(entity, r);
				Collections.sort(rows, new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return Double.compare(distance(a, r), distance(b, r));
					}
				});
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject row : rows) {
					items.add(nearby(mapper, row, r));
				}
				return page(items, r);
			}
		});
	}

	/** A source as the lists read it; distanceMeters in kilometres, as they show it. */
	private static JsonObject nearby(Mapper mapper, JsonObject row, ApiRequest r) {
		JsonObject info = mapper.map(row);
		info.addProperty("distanceMeters", String.format("%.2f", distance(row, r) / 1000));
		return info;
	}

	static List<JsonObject> near(String entity, ApiRequest r) {
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonObject row : newestFirst(entity)) {
			if (number(text(row, "latitude")) != null && number(text(row, "longitude")) != null && distance(row, r) <= RADIUS) {
				near.add(row);
			}
		}
		return near;
	}

	private static List<JsonObject> at(String entity, ApiRequest r) {
		List<JsonObject> at = new ArrayList<JsonObject>();
		for (JsonObject row : near(entity, r)) {
			if (distance(row, r) < 1) {
				at.add(row);
			}
		}
		return at;
	}

	private static String key(JsonObject row) {
		return number(text(row, "latitude")) + "," + number(text(row, "longitude"));
	}

	/** Great-circle distance in metres between a row's point and the request's lat/lng. */
	private static double distance(JsonObject row, ApiRequest r) {
		double lat1 = Math.toRadians(number(text(row, "latitude")));
		double lat2 = Math.toRadians(Double.parseDouble(r.get("lat")));
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(Double.parseDouble(r.get("lng")) - number(text(row, "longitude")));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JsonObject goodsInfo(JsonObject row) {
		JsonObject info = owner(row);
		copy(row, info, "id", "id", "latitude", "latitude", "longitude", "longitude", "goodsType", "type", "goodsName", "goodsName",
				"goodsLabel", "goodsLabel", "weight", "weight", "volume", "volume", "transportSum", "transportSum");
		info.addProperty("transportType", Names.dictionary(text(row, "transportType")));
		info.addProperty("createTime", time(row, "yyyy-MM-dd HH:mm"));
		info.addProperty("pickupLocation", Names.area(text(row, "pickupLocationCode"), false));
		info.addProperty("destinaLocation", Names.area(text(row, "destinaLocationCode"), false));
		return info;
	}

	private static JsonObject carInfo(JsonObject row) {
		JsonObject info = owner(row);
		copy(row, info, "id", "id", "latitude", "latitude", "longitude", "longitude", "pickupLocation", "pickupLocation",
				"destinaLocation", "destinaLocation", "createTime", "createTime");
		info.addProperty("sourceCarType", Names.dictionary(text(row, "sourceCarType")));
		info.addProperty("releaseTime", time(row, "yyyy-MM-dd HH:mm"));
		info.addProperty("releaseUser", text(info, "nickName"));
		JsonObject vehicle = vehicle(row);
		copy(vehicle, info, "vehiLength", "carLength", "vehiLoad", "carLoad", "vehicleCategoryId", "vehicleCategoryId");
		info.addProperty("carType", Names.dictionary(text(vehicle, "vehiType")));
		info.addProperty("carBodyCondition", Names.dictionary(text(vehicle, "bodyCondition")));
		return info;
	}

	/** A stored line as the app's Lineinfo/PersionSpecialLine reads it; viewer adds collectionState. */
	static JsonObject lineInfo(JsonObject line, String viewer) {
		JsonObject info = owner(line);
		copy(line, info, "id", "id", "userId", "userId", "pickupLocationCode", "fromAddrId", "destinaLocationCode", "toAddrId",
				"roadMap", "roadMap", "carDepartTime", "carDepartTime", "vehicleId", "vehicleId", "auditingState", "auditingState",
				"modifyTag", "modifyTag");
		info.addProperty("sourceCarType", Names.dictionary(text(line, "sourceCarType")));
		info.addProperty("releaseTime", time(line, "yyyy-MM-dd HH:mm:ss"));
		copy(line, info, "approvals1", "approvals1", "approvals2", "approvals2", "approvals3", "approvals3");
		info.addProperty("fromAddr", Names.area(text(line, "pickupLocationCode"), false));
		info.addProperty("toAddr", Names.area(text(line, "destinaLocationCode"), false));
		JsonObject vehicle = VehicleBiddingHandlers.view(vehicle(line));
		copy(vehicle, info, "vehiPlate", "carNo", "vehiLength", "carLength", "vehiLoad", "carLoad", "driverName", "driverName",
				"cellphone", "driverCellPhone", "vehiLocation", "carAddr", "vehicleCategoryId", "vehicleCategoryId", "vehicleName", "vehicleName",
				"vehiType", "carType", "bodyCondition", "bodyCondition");
		for (String photo : VehicleBiddingHandlers.PHOTOS) {
			copy(vehicle, info, photo, photo);
		}
		if (vehicle.has("renderServices") && vehicle.get("renderServices").isJsonArray()) {
			info.add("renderServices", vehicle.get("renderServices"));
		}
		if (viewer != null) {
			// 0: collected, 1: not collected (as the detail screens read it)
			info.addProperty("collectionState", collection(viewer, text(line, "id")) == null ? "1" : "0");
		}
		return info;
	}

	private static JsonObject storageInfo(JsonObject s) {
		JsonObject info = owner(s);
		copy(s, info, "id", "id", "userId", "userId", "storageLocation", "storageLocation", "storageLocationCode", "storageLocationCode",
				"detailAddress", "detailAddress", "area", "area", "sum", "sum", "environmentType", "environmentType",
				"contactPersonName", "contactPersonName", "cellphone", "cellphone", "telephone", "telephone", "qq", "qq", "email", "email",
				"auditingState", "auditingState");
		copy(s, info, "pictureOne", "pictureOne", "pictureTwo", "pictureTwo", "pictureThree", "pictureThree");
		info.addProperty("optTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(text(s, "createTime")))));
		return info;
	}

	/** The row's createTime as the text the screens show, in the pattern they cut it by. */
	private static String time(JsonObject row, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(text(row, "createTime"))));
	}

	/** The owner's user fields that lists and details show. */
	private static JsonObject owner(JsonObject row) {
		JsonObject info = new JsonObject();
		JsonObject user = ApiServer.store().find("user", "id", text(row, "userId"));
		if (user != null) {
			copy(user, info, "realname", "userName", "realname", "userRealName", "nickname", "nickName", "cellphone", "cellPhone",
					"telephone", "telephone", "address", "userLocation", "starCert", "starCert", "companyCert", "companyCert",
					"storageCert", "storageCert", "vipCert", "vipCert", "lineCert", "lineCert", "memberState", "memberState",
					"creditRating", "creditRating", "idcardNo", "idcardNo");
		}
		return info;
	}

	private static JsonObject vehicle(JsonObject row) {
		JsonObject vehicle = ApiServer.store().find("vehicle", "id", text(row, "vehicleId"));
		return vehicle == null ? new JsonObject() : vehicle;
	}

	private static JsonObject collection(String userId, String collectionId) {
		for (JsonObject c : ApiServer.store().all("collection")) {
			if (equal(c, "userId", userId) && (equal(c, "collectionId", collectionId) || equal(c, "id", collectionId))) {
				return c;
			}
		}
		return null;
	}

	/** The item of the request's id that belongs to the user asking; null otherwise. */
	private static JsonObject mine(String entity, ApiRequest r) {
		JsonObject item = ApiServer.store().find(entity, "id", r.get("id"));
		return item != null && equal(item, "userId", r.getUserId()) ? item : null;
	}

	/** A new row: the request's own parameters, its owner and its time. */
	private static JsonObject row(ApiRequest r) {
		JsonObject row = r.getParams().deepCopy();
		for (String key : SESSION) {
			row.remove(key);
		}
		row.remove("id");
		for (String key : PHOTOS) {
			String name = key.replaceFirst("(Arry|Byte)$", "");
			if (!text(row, key).isEmpty()) {
				row.addProperty(name, FileHandler.keep(text(row, key), text(row, name + "Type")));
			}
		}
		row.addProperty("userId", r.getUserId());
		row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		return row;
	}

	/**
	 * A page of items under the app's currentpage/currentnum; no items answers NO_DATA. The answer
	 * counts currentpage as the responses read it: from 0 for lines, from 1 for storage and nearby.
	 */
	private static JsonObject page(List<JsonObject> items, ApiRequest r) {
		String page = r.get("currentpage");
		String rows = r.get("currentnum");
		return data(items.isEmpty() ? null : r.getPath().contains("/lineinfo/") ? ApiServer.page(items, page, rows) : ApiServer.pageFromOne(items, page, rows));
	}

	private static JsonObject data(JsonElement data) {
		if (data == null) {
			return ApiServer.status(ApiServer.NO_DATA);
		}
		return answer(data);
	}

	/** Copies fields from → to in pairs of (from name, to name). */
	private static void copy(JsonObject from, JsonObject to, String... names) {
		for (int i = 0; i < names.length; i += 2) {
			if (from.has(names[i]) && !from.get(names[i]).isJsonNull()) {
				to.addProperty(names[i + 1], text(from, names[i]));
			}
		}
	}

	private static boolean matches(JsonObject info, ApiRequest r, String... keys) {
		for (String key : keys) {
			if (r.get(key) != null && !equal(info, key, r.get(key))) {
				return false;
			}
		}
		return true;
	}

	private static boolean contains(JsonObject info, String key, String part) {
		return part == null || text(info, key).contains(part);
	}

	private static boolean between(JsonObject info, String key, String min, String max) {
		Double value = number(text(info, key));
		if (min == null && max == null) {
			return true;
		}
		return value != null && (min == null || value >= Double.parseDouble(min)) && (max == null || value <= Double.parseDouble(max));
	}

	/**
	 * Whether the division code lies in the place the app names, as a path of names such as
	 * "辽宁省/沈阳市" or with the province's short name ("LN/沈阳市").
	 */
	private static boolean inArea(String code, String place) {
		if (place == null) {
			return true;
		}
		return (Names.area(code, false) + "/").startsWith(place + "/") || (Names.area(code, true) + "/").startsWith(place + "/");
	}

	private static boolean equal(JsonObject o, String key, String value) {
		return value != null && value.equals(text(o, key));
	}

	private static String text(JsonObject o, String key) {
		return text(o.get(key));
	}

	private static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static Double number(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
