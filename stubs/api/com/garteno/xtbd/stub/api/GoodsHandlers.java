package com.garteno.xtbd.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garteno.xtbd.stub.api.Json.answer;
import static com.garteno.xtbd.stub.api.Json.newestFirst;
import static com.garteno.xtbd.stub.api.Json.text;

/**
 * API server stand-in for tests and the start: the goods source paths (mobi/goodssource/…, the
 * comments of a user, taking goods through mobi/intellOrder/… and publishing to a car source).
 *
 * Entity "goodssource": the parameters of GoodSourcePublishSaveRequest (goodsCategory,
 * pickupLocationCode, pickupAddress, destinaLocationCode, destinaAddress, goodsLabel, pickupDate,
 * dispatchingStartDate, dispatchingEndDate, dispatchingTime, destinaDate, goodsName, goodsNameId,
 * transportType, goodsType, noticeUp, noticeMoisture, noticeCrispness, noticeDanger, deadline,
 * longSupply, conditionVehicleLengthId, conditionVehicleTypeId, weight, weightUnit, volume,
 * volumeUnit, countNo, countUnit, transactionType, transportSum, agencySum, cashDepositSum, remark,
 * goodsPhone, longitude, latitude, biddingState), plus "userId", "createTime" and the states:
 * "modifyTag" "0" while it may be edited and deleted, "3" once a car has taken it; "goodsPhone" is
 * the URL of the uploaded goodsPhoneArray. A goods source published to a car source or line
 * (mobi/carsource/order, mobi/lineinfo/order) also keeps "carId" or "lineId" and the receipt and
 * invoice fields. Publishing goods to a car source or line, and taking goods with a car source or
 * line (AcceptOrderRequest's id2 = car source or line, id3 = goods source), make the asker's
 * application of OrderHandlers.
 * Searches take an area as a division id or as the simple path the search screens send
 * ("LN/沈阳市").
 * Readers name the dictionary ids, divisions and the publisher's user fields as the app's
 * GoodListItem and GoodsDetailInfoData read them; list pages answer currentpage counted from 1.
 */
public class GoodsHandlers {

	private static final String GOODS = "goodssource";
	private static final String[] NOT_STORED = { "ssid", "validation", "serverType", "requestTime", "pageTime", "version", "goodsPhoneArray", "goodsPhoneType" };

	static void register() {
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (r.get("pickupLocationCode") == null || r.get("goodsName") == null || r.get("transactionType") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				JsonObject goods;
				if (r.get("id") != null) {
					goods = mine(r.get("id"), r.getUserId());
					if (goods == null) {
						return ApiServer.status(ApiServer.NOT_FOUND);
					}
					if ("3".equals(text(goods, "modifyTag"))) {
						return ApiServer.status(ApiServer.FAILED);
					}
					keep(goods, r);
				} else {
					goods = new JsonObject();
					keep(goods, r);
					goods.addProperty("modifyTag", "0");
					goods.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
					ApiServer.store().add(GOODS, goods);
				}
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.Handler book = new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				boolean line = r.getPath().endsWith("mobi/lineinfo/order");
				JsonObject car = ApiServer.store().find(line ? "line" : "carsource", "id", r.get(line ? "lineId" : "carId"));
				if (car == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				JsonObject goods = new JsonObject();
				keep(goods, r);
				goods.addProperty("modifyTag", "0");
				goods.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				ApiServer.store().add(GOODS, goods);
				OrderHandlers.apply(r.getUserId(), goods, car, line ? "lineId" : "carSourceId");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		};
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/order", book);
		ApiServer.register(ApiServer.FREIGHT + "mobi/lineinfo/order", book);
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/del", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject goods = mine(r.get("id"), r.getUserId());
				if (goods == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if (!"0".equals(text(goods, "modifyTag"))) {
					return ApiServer.status(ApiServer.FAILED);
				}
				ApiServer.store().remove(GOODS, r.get("id"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/findById", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				JsonObject goods = r.get("id") == null ? null : ApiServer.store().find(GOODS, "id", r.get("id"));
				if (goods == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				JsonObject data = describe(goods);
				boolean collected = false;
				for (JsonObject c : ApiServer.store().all("collection")) {
					collected |= text(c, "userId").equals(r.getUserId()) && text(c, "collectionId").equals(text(goods, "userId"));
				}
				data.addProperty("isCollected", collected ? "1" : "0");
				List<JsonObject> comments = comments(text(goods, "userId"), null);
				JsonObject dto = new JsonObject();
				if (!comments.isEmpty()) {
					dto = comments.get(0);
				}
				data.add("commentDTO", dto);
				return answer(data);
			}
		});
		// state "1": the asking user's own goods sources; infoType 0 freight guarantee
		// (transactionType 1, 4), 1 information fee (2, 3), 2 offline (5)
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/findByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				if ("1".equals(r.get("state")) && r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				String types = r.get("infoType") == null ? null : new String[] { "14", "23", "5" }[Integer.parseInt(r.get("infoType"))];
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject goods : newestFirst(GOODS)) {
					if ("1".equals(r.get("state")) && !text(goods, "userId").equals(r.getUserId())) {
						continue;
					}
					if (types == null || types.contains(text(goods, "transactionType"))) {
						items.add(describe(goods));
					}
				}
				return page(items, r);
			}
		});
		// the asking user's goods sources that no car has taken yet, to publish them to a car or line
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/findByPageReleaseState0", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject goods : newestFirst(GOODS)) {
					if (text(goods, "userId").equals(r.getUserId()) && "0".equals(text(goods, "modifyTag"))) {
						items.add(describe(goods));
					}
				}
				return page(items, r);
			}
		});
		// the stowage search keeps the goods that no car has taken, as findByPageReleaseState0 does,
		// and (carSrouceId) that fit that car source
		ApiServer.Handler search = new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) throws IOException {
				JsonObject source = ApiServer.store().find("carsource", "id", r.get("carSrouceId"));
				JsonObject car = source == null ? null : CarHandlers.view(source, r.getUserId());
				boolean stowage = r.getPath().endsWith("searchIntellGoodsSource");
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject goods : newestFirst(GOODS)) {
					JsonObject item = describe(goods);
					if (matches(item, r) && (car == null || CarHandlers.fits(goods, car)) && (!stowage || "0".equals(text(goods, "modifyTag")))) {
						items.add(item);
					}
				}
				return page(items, r);
			}
		};
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/search", search);
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/searchIntellGoodsSource", search);
		ApiServer.Handler take = new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject goods = r.get("id3") == null ? null : ApiServer.store().find(GOODS, "id", r.get("id3"));
				boolean line = r.getPath().endsWith("foundGoodsLineOrder");
				JsonObject car = ApiServer.store().find(line ? "line" : "carsource", "id", r.get("id2"));
				if (goods == null || car == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if ("5".equals(text(goods, "transactionType"))) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				if (!"0".equals(text(goods, "modifyTag"))) {
					return ApiServer.status(ApiServer.EXISTS);
				}
				OrderHandlers.apply(r.getUserId(), goods, car, line ? "lineId" : "carSourceId");
				goods.addProperty("modifyTag", "3");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		};
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/foundIntellOrder", take);
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/foundGoodsLineOrder", take);
		// comments on the user "id" (entity "comment", CommentInfoSaveRequest: commentUserId is the
		// user commented on, userId the author), of sourceType "type" when given
		ApiServer.register(ApiServer.FREIGHT + "mobi/commentinfo/findByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				return page(comments(r.get("id"), r.get("type")), r);
			}
		});
	}

	/** A goods source of the user; null when there is none. */
	private static JsonObject mine(String id, String userId) {
		JsonObject goods = id == null ? null : ApiServer.store().find(GOODS, "id", id);
		return goods != null && text(goods, "userId").equals(userId) ? goods : null;
	}

	/** Copies the request's parameters into the stored item, its photo kept, the session's user as owner. */
	private static void keep(JsonObject goods, ApiRequest r) {
		for (Map.Entry<String, JsonElement> e : r.getParams().entrySet()) {
			if (!"id".equals(e.getKey())) {
				goods.add(e.getKey(), e.getValue());
			}
		}
		for (String key : NOT_STORED) {
			goods.remove(key);
		}
		if (r.get("goodsPhoneArray") != null) {
			goods.addProperty("goodsPhone", FileHandler.keep(r.get("goodsPhoneArray"), r.get("goodsPhoneType")));
		}
		goods.addProperty("userId", r.getUserId());
		amounts(goods);
	}

	/** The amounts as numbers, as the app reads them; an empty or missing amount is 0. */
	private static void amounts(JsonObject goods) {
		for (String key : new String[] { "transportSum", "agencySum", "cashDepositSum" }) {
			goods.addProperty(key, number(text(goods, key)));
		}
	}

	private static JsonObject page(List<JsonObject> items, ApiRequest r) {
		if (items.isEmpty()) {
			return ApiServer.status(ApiServer.NO_DATA);
		}
		return answer(ApiServer.pageFromOne(items, r.get("currentpage"), r.get("currentnum")));
	}

	/** The search parameters the app sends; empty ones match everything. */
	private static boolean matches(JsonObject item, ApiRequest r) {
		String from = r.get("pickupLocationCode");
		String to = r.get("destinaLocationCode");
		if (from != null && !within(text(item, "pickupLocationCode"), from)) {
			return false;
		}
		if (to != null && !within(text(item, "destinaLocationCode"), to)) {
			return false;
		}
		if (r.get("goodsType") != null && !r.get("goodsType").equals(text(item, "goodsType"))) {
			return false;
		}
		if (r.get("transportType") != null && !r.get("transportType").equals(text(item, "transportTypeId"))) {
			return false;
		}
		if (r.get("biddingState") != null && !r.get("biddingState").equals(text(item, "biddingState"))) {
			return false;
		}
		// a certification asked for is one the publisher holds ("2")
		for (String cert : new String[] { "starCert", "companyCert", "vipCert", "storageCert", "lineCert" }) {
			if (r.get(cert) != null && !"2".equals(text(item, cert))) {
				return false;
			}
		}
		if (r.get("memberState") != null && !r.get("memberState").equals(text(item, "memberState"))) {
			return false;
		}
		String[][] ranges = { { "Volume", "volume" }, { "TransportSum", "transportSum" }, { "CountNo", "countNo" }, { "Weight", "weight" } };
		for (String[] range : ranges) {
			double value = number(text(item, range[1]));
			String min = r.get("min" + range[0]);
			String max = r.get("max" + range[0]);
			if (min != null && value < number(min) || max != null && value > number(max)) {
				return false;
			}
		}
		if (r.get("releaseDate") != null) {
			long since = System.currentTimeMillis() - Long.parseLong(r.get("releaseDate")) * 24 * 3600 * 1000;
			if (Long.parseLong(text(item, "createTime")) < since) {
				return false;
			}
		}
		return true;
	}

	/** A division lies in an area given as a division id or as the start of its simple path. */
	private static boolean within(String code, String area) {
		if (Names.area(code, true).startsWith(area)) {
			return true;
		}
		for (JsonObject d = Names.division(code); d != null; d = Names.division(text(d, "pid"))) {
			if (text(d, "id").equals(area)) {
				return true;
			}
		}
		return false;
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The stored goods source with the names the app's list rows and detail screen read. */
	private static JsonObject describe(JsonObject goods) throws IOException {
		JsonObject item = goods.deepCopy();
		amounts(item);
		item.addProperty("pickupLocation", Names.area(text(goods, "pickupLocationCode"), false));
		item.addProperty("destinaLocation", Names.area(text(goods, "destinaLocationCode"), false));
		item.addProperty("transportTypeId", text(goods, "transportType"));
		item.addProperty("transportType", Names.dictionary(text(goods, "transportType")));
		item.addProperty("goodsLabelId", text(goods, "goodsLabel"));
		item.addProperty("goodsLabel", Names.dictionary(text(goods, "goodsLabel")));
		item.addProperty("conditionVehicleLength", Names.dictionary(text(goods, "conditionVehicleLengthId")));
		item.addProperty("conditionVehicleType", Names.dictionary(text(goods, "conditionVehicleTypeId")));
		item.addProperty("countUnitName", Names.dictionary(text(goods, "countUnit")));
		item.addProperty("releaseDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(text(goods, "createTime")))));
		JsonObject user = ApiServer.store().find("user", "id", text(goods, "userId"));
		if (user != null) {
			String[][] fields = { { "nickname", "nickName" }, { "realname", "realname" }, { "realname", "userRealName" },
					{ "cellphone", "cellphone" }, { "telephone", "telephone" }, { "idcardNo", "idCardNo" }, { "starCert", "starCert" },
					{ "companyCert", "companyCert" }, { "storageCert", "storageCert" }, { "vipCert", "vipCert" },
					{ "lineCert", "lineCert" }, { "memberState", "memberState" }, { "creditRating", "creditRating" },
					{ "address", "userLocation" } };
			for (String[] field : fields) {
				if (user.has(field[0])) {
					item.add(field[1], user.get(field[0]));
				}
			}
		}
		return item;
	}

	/** Comments on a user, newest first, in the fields of the app's CommentsInfo and CommentDTO. */
	private static List<JsonObject> comments(String userId, String type) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject c : ApiServer.store().all("comment")) {
			if (text(c, "commentUserId").equals(userId) && (type == null || type.equals(text(c, "sourceType")))) {
				JsonObject item = new JsonObject();
				JsonObject author = ApiServer.store().find("user", "id", text(c, "userId"));
				item.addProperty("id", text(c, "id"));
				item.addProperty("commentUserId", text(c, "userId"));
				item.addProperty("userId", userId);
				item.addProperty("commentNickName", author == null ? "" : text(author, "nickname"));
				item.addProperty("headPicUrl", author == null ? "" : text(author, "headPicUrl"));
				item.addProperty("content", text(c, "content"));
				item.addProperty("starScore", text(c, "starScore"));
				item.addProperty("commentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(text(c, "createTime")))));
				items.add(0, item);
			}
		}
		return items;
	}
}
