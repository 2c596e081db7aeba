package com.garteno.xtbd.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garteno.xtbd.stub.api.Json.answer;
import static com.garteno.xtbd.stub.api.Json.text;

/**
 * API server stand-in for tests and the start: the vehicle paths (mobi/vehicleinfo/…), the bidding
 * paths (mobi/biddinginfo/…) and taking goods with a vehicle (mobi/goodssource/order, an application
 * of OrderHandlers).
 *
 * Entity "vehicle": VehicleAddRequest's parameter names, plus "userId" (owner), "createTime" and
 * "auditingState" ("1" submitted for audit, set by save and update; "2" passed, set by the audit,
 * which is outside the app). A photo sent as base64 in "xxxArray" (with "xxxType") is kept as a
 * file and its URL is stored under "xxx" (e.g. vehiclePlatePhoneArray → vehiclePlatePhone);
 * "renderServices" is the list of dictionary ids.
 *
 * Entity "bidding": BiddingSaveRequest's parameter names (goodsSourceId, vehiId, bidType, bidSum,
 * cashDepositSum, agencySum, transactionType), plus "userId" (bidder), "createTime" and "state"
 * ("1" bidding, "2" won, "3" cancelled or lost).
 *
 * Entity "goodssource" is read as GoodSourcePublishSaveRequest's names; bidding is open
 * while its "biddingState" is "1" and it has no "biddingEnd"; mobi/biddinginfo/update sets
 * "biddingEnd" to "1" when its owner cancels the bidding or chooses a bid (mobi/orderinfo/save).
 */
public class VehicleBiddingHandlers {

	private static final String VEHICLE = ApiServer.FREIGHT + "mobi/vehicleinfo/";
	private static final String BIDDING = ApiServer.FREIGHT + "mobi/biddinginfo/";

	/** The vehicle's photos (URLs), as the car source and line answers carry them too. */
	static final String[] PHOTOS = { "drivingLicense", "drivingLicenseAppendix", "transportLicense", "vehicleInsurance", "vehiclePlatePhone",
			"vehicleProtocolFacePhone", "vehicleProtocolBackPhone", "vehiclePeoplePhone", "idcardFacePicUrl", "idcardBackPicUrl" };

	static void register() {
		ApiServer.register(VEHICLE + "save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (r.get("vehicleCategoryId") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				String plate = r.get("vehiPlate");
				if (plate != null && ApiServer.store().find("vehicle", "vehiPlate", plate) != null) {
					return ApiServer.status(ApiServer.EXISTS);
				}
				JsonObject vehicle = new JsonObject();
				vehicle.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				write(vehicle, r);
				ApiServer.store().add("vehicle", vehicle);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(VEHICLE + "update", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				JsonObject vehicle = mine(r);
				if (vehicle == null) {
					return ApiServer.status(r.getUserId() == null ? ApiServer.SSID_INVALID : ApiServer.NOT_FOUND);
				}
				write(vehicle, r);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(VEHICLE + "del", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject vehicle = mine(r);
				if (vehicle == null) {
					return ApiServer.status(r.getUserId() == null ? ApiServer.SSID_INVALID : ApiServer.NOT_FOUND);
				}
				ApiServer.store().remove("vehicle", r.get("id"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(VEHICLE + "detail", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				JsonObject vehicle = ApiServer.store().find("vehicle", "id", r.get("id"));
				if (vehicle == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				return answer(view(vehicle));
			}
		});
		// my vehicles of one audit state: the lists of CarMessageActivity
		ApiServer.register(VEHICLE + "list", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				return myVehicles(r, r.get("state"));
			}
		});
		// my passed vehicles, to bid or take goods with
		ApiServer.register(VEHICLE + "findPassByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				return myVehicles(r, "2");
			}
		});

		ApiServer.register(BIDDING + "save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				String userId = r.getUserId();
				if (userId == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject goods = ApiServer.store().find("goodssource", "id", r.get("goodsSourceId"));
				if (goods == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				JsonObject vehicle = ApiServer.store().find("vehicle", "id", r.get("vehiId"));
				if (vehicle == null || !userId.equals(text(vehicle, "userId")) || !"2".equals(text(vehicle, "auditingState"))) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				if (!open(goods) || userId.equals(text(goods, "userId"))) {
					return ApiServer.status(ApiServer.FAILED);
				}
				JsonObject bid = new JsonObject();
				for (String key : new String[] { "goodsSourceId", "vehiId", "bidType", "bidSum", "cashDepositSum", "agencySum", "transactionType" }) {
					bid.addProperty(key, r.get(key));
				}
				bid.addProperty("userId", userId);
				bid.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				bid.addProperty("state", "1");
				ApiServer.store().add("bidding", bid);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// cancels the bidding of a goods source: its owner ends it for all, a bidder withdraws
		ApiServer.register(BIDDING + "update", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				String userId = r.getUserId();
				if (userId == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject goods = ApiServer.store().find("goodssource", "id", r.get("goodsSourceId"));
				if (goods == null || !open(goods)) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				boolean owner = userId.equals(text(goods, "userId"));
				int cancelled = 0;
				for (JsonObject bid : bids(goods)) {
					if (owner || userId.equals(text(bid, "userId"))) {
						bid.addProperty("state", "3");
						cancelled++;
					}
				}
				if (owner) {
					goods.addProperty("biddingEnd", "1");
				} else if (cancelled == 0) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// the goods source (by its id) with its bids, as the asking user sees it
		ApiServer.register(BIDDING + "findByID", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject goods = ApiServer.store().find("goodssource", "id", r.get("id"));
				if (goods == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				String userId = r.getUserId();
				int bidState = open(goods) ? 1 : 3;
				JsonArray infos = new JsonArray();
				for (JsonObject bid : bids(goods)) {
					if (bidState != 1 && "2".equals(text(bid, "state")) && text(bid, "userId").equals(userId)) {
						bidState = 2;
					}
					if ("3".equals(text(bid, "state"))) {
						continue;
					}
					JsonObject user = user(text(bid, "userId"));
					JsonObject info = new JsonObject();
					info.addProperty("biddingId", text(bid, "id"));
					info.addProperty("carUserId", text(bid, "userId"));
					info.addProperty("carId", text(bid, "vehiId"));
					info.addProperty("price", number(bid, "bidSum"));
					info.addProperty("cashDepositSum", number(bid, "cashDepositSum"));
					info.addProperty("agencySum", number(bid, "agencySum"));
					info.addProperty("transactionType", text(goods, "transactionType"));
					info.addProperty("bidState", text(bid, "state"));
					info.addProperty("carHead", text(user, "headPicUrl"));
					info.addProperty("nickName", text(user, "nickname"));
					info.addProperty("realname", text(user, "realname"));
					info.addProperty("idcardNo", text(user, "idcardNo"));
					info.addProperty("cellphone", text(user, "cellphone"));
					info.addProperty("userLocation", text(user, "address"));
					infos.add(info);
				}
				JsonObject data = new JsonObject();
				data.add("goodssource", goodsView(goods));
				data.add("userinfo", user(text(goods, "userId")));
				data.add("biddinginfos", infos);
				data.addProperty("bidState", bidState);
				return answer(data);
			}
		});
		// state "1": my goods sources put up for bidding; otherwise all goods sources open for bids
		ApiServer.register(BIDDING + "queryMyPublish", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				String userId = r.getUserId();
				boolean mine = "1".equals(r.get("state"));
				if (mine && userId == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject goods : ApiServer.store().all("goodssource")) {
					if ("1".equals(text(goods, "biddingState")) && (mine ? text(goods, "userId").equals(userId) : open(goods))) {
						items.add(goodsView(goods));
					}
				}
				return goodsPage(items, r);
			}
		});
		// the goods sources I bid on
		ApiServer.register(BIDDING + "queryBidding", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				String userId = r.getUserId();
				if (userId == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject goods : ApiServer.store().all("goodssource")) {
					for (JsonObject bid : bids(goods)) {
						if (userId.equals(text(bid, "userId"))) {
							items.add(goodsView(goods));
							break;
						}
					}
				}
				return goodsPage(items, r);
			}
		});
		// a car owner takes the goods source "id" with the vehicle "id2"; status 1 goods, 2 vehicle,
		// 3 both not valid
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/order", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				String userId = r.getUserId();
				if (userId == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject goods = ApiServer.store().find("goodssource", "id", r.get("id"));
				JsonObject vehicle = ApiServer.store().find("vehicle", "id", r.get("id2"));
				boolean goodsOk = goods != null && !userId.equals(text(goods, "userId"));
				boolean vehicleOk = vehicle != null && userId.equals(text(vehicle, "userId")) && "2".equals(text(vehicle, "auditingState"));
				if (!goodsOk || !vehicleOk) {
					return ApiServer.status(goodsOk ? 2 : vehicleOk ? 1 : 3);
				}
				OrderHandlers.apply(userId, goods, vehicle, "vehicleId");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
	}

	/** The vehicle of the request's "id", when it is the asking user's. */
	private static JsonObject mine(ApiRequest r) {
		JsonObject vehicle = ApiServer.store().find("vehicle", "id", r.get("id"));
		return vehicle != null && text(vehicle, "userId").equals(r.getUserId()) ? vehicle : null;
	}

	/** Copies the sent fields into the vehicle, keeping photos as files, and puts it up for audit. */
	private static void write(JsonObject vehicle, ApiRequest r) throws IOException {
		for (Map.Entry<String, JsonElement> e : r.getParams().entrySet()) {
			String key = e.getKey();
			String value = r.get(key);
			if (value == null || key.equals("id") || key.equals("ssid") || key.equals("validation") || key.equals("serverType")
					|| key.equals("requestTime") || key.equals("pageTime")) {
				continue;
			}
			if (key.equals("renderServices")) {
				vehicle.add(key, e.getValue());
			} else if (key.endsWith("Array")) {
				vehicle.addProperty(key.substring(0, key.length() - 5), FileHandler.keep(value, r.get(key.replace("Array", "Type"))));
			} else {
				vehicle.addProperty(key, value);
			}
		}
		// named by vehicleNameId; a typed vehicleName only for 其他车辆
		if (!"其他车辆".equals(Names.dictionary(text(vehicle, "vehicleNameId")))) {
			vehicle.remove("vehicleName");
		}
		vehicle.addProperty("userId", r.getUserId());
		vehicle.addProperty("auditingState", "1");
	}

	private static JsonObject myVehicles(ApiRequest r, String state) throws IOException {
		String userId = r.getUserId();
		if (userId == null) {
			return ApiServer.status(ApiServer.SSID_INVALID);
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject vehicle : ApiServer.store().all("vehicle")) {
			if (userId.equals(text(vehicle, "userId")) && (state == null || state.equals(text(vehicle, "auditingState")))
					&& match(vehicle, r, "vehicleCategoryId")) {
				items.add(view(vehicle));
			}
		}
		if (items.isEmpty()) {
			return ApiServer.status(ApiServer.NO_DATA);
		}
		return answer(ApiServer.page(items, r.get("currentpage"), r.get("currentnum")));
	}

	/** The vehicle as Vehicleinfo reads it: dictionary names, place name and the owner's marks. */
	static JsonObject view(JsonObject vehicle) {
		JsonObject v = vehicle.deepCopy();
		for (String key : new String[] { "bodyCondition", "vehiType" }) {
			v.addProperty(key, name(text(vehicle, key)));
		}
		if (text(vehicle, "vehicleName").isEmpty()) {
			v.addProperty("vehicleName", name(text(vehicle, "vehicleNameId")));
		}
		if (text(vehicle, "vehiLocation").isEmpty()) {
			v.addProperty("vehiLocation", Names.area(text(vehicle, "vehiLocationCode"), false));
		}
		if (vehicle.has("renderServices") && vehicle.get("renderServices").isJsonArray()) {
			JsonArray services = new JsonArray();
			for (JsonElement id : vehicle.getAsJsonArray("renderServices")) {
				services.add(name(id.getAsString()));
			}
			v.add("renderServices", services);
		}
		JsonObject user = user(text(vehicle, "userId"));
		for (String key : new String[] { "starCert", "companyCert", "storageCert", "vipCert", "memberState", "creditRating" }) {
			v.addProperty(key, text(user, key));
		}
		return v;
	}

	/** The goods source as GoodListItem and GoodSourceSmallModel read it, with its owner and bids. */
	private static JsonObject goodsView(JsonObject goods) {
		JsonObject g = goods.deepCopy();
		g.addProperty("pickupLocation", Names.area(text(goods, "pickupLocationCode"), false));
		g.addProperty("destinaLocation", Names.area(text(goods, "destinaLocationCode"), false));
		g.addProperty("conditionVehicleLength", Names.dictionary(text(goods, "conditionVehicleLengthId")));
		g.addProperty("conditionVehicleType", Names.dictionary(text(goods, "conditionVehicleTypeId")));
		g.addProperty("transportTypeId", text(goods, "transportType"));
		g.addProperty("transportType", Names.dictionary(text(goods, "transportType")));
		g.addProperty("goodsLabel", Names.dictionary(text(goods, "goodsLabel")));
		// the bidding screens show these as given: the unit's name and the goods type's word
		g.addProperty("countUnit", Names.dictionary(text(goods, "countUnit")));
		String type = text(goods, "goodsType");
		g.addProperty("goodsType", "1".equals(type) ? "货" : "2".equals(type) ? "重货" : "3".equals(type) ? "轻货" : "");
		JsonObject user = user(text(goods, "userId"));
		for (String key : new String[] { "realname", "cellphone", "telephone", "idcardNo", "starCert", "companyCert", "storageCert", "vipCert",
				"memberState", "creditRating" }) {
			g.addProperty(key, text(user, key));
		}
		g.addProperty("nickName", text(user, "nickname"));
		g.addProperty("userName", text(user, "username"));
		g.addProperty("userRealName", text(user, "realname"));
		g.addProperty("userLocation", text(user, "address"));
		int count = 0;
		for (JsonObject bid : bids(goods)) {
			if (!"3".equals(text(bid, "state"))) {
				count++;
			}
		}
		g.addProperty("biddingNum", String.valueOf(count));
		g.addProperty("bidState", open(goods) ? 1 : 5);
		return g;
	}

	private static JsonObject goodsPage(List<JsonObject> items, ApiRequest r) {
		if (items.isEmpty()) {
			return ApiServer.status(ApiServer.NO_DATA);
		}
		return answer(ApiServer.page(items, r.get("currentpage"), r.get("currentnum")));
	}

	private static boolean open(JsonObject goods) {
		return "1".equals(text(goods, "biddingState")) && !goods.has("biddingEnd");
	}

	/** The goods owner chose the bid: it wins, the other bids lose and the bidding ends. */
	static void choose(JsonObject goods, String bidId) {
		for (JsonObject bid : bids(goods)) {
			bid.addProperty("state", text(bid, "id").equals(bidId) ? "2" : "3");
		}
		goods.addProperty("biddingEnd", "1");
	}

	private static List<JsonObject> bids(JsonObject goods) {
		List<JsonObject> bids = new ArrayList<JsonObject>();
		for (JsonObject bid : ApiServer.store().all("bidding")) {
			if (text(goods, "id").equals(text(bid, "goodsSourceId"))) {
				bids.add(bid);
			}
		}
		return bids;
	}

	private static boolean match(JsonObject item, ApiRequest r, String key) {
		return r.get(key) == null || r.get(key).equals(text(item, key));
	}

	private static JsonObject user(String id) {
		JsonObject user = ApiServer.store().find("user", "id", id);
		if (user == null) {
			return new JsonObject();
		}
		JsonObject u = user.deepCopy();
		u.remove("password");
		return u;
	}

	/** An amount as decimal text; an amount not sent is 0.0. */
	private static String number(JsonObject item, String key) {
		String value = text(item, key);
		return value.isEmpty() ? "0.0" : value;
	}

	/** The name of a dictionary item or division; the text itself when it names none. */
	private static String name(String id) {
		JsonObject division = Names.division(id);
		String name = division != null ? text(division, "divisionName") : Names.dictionary(id);
		return name.isEmpty() ? id : name;
	}
}
