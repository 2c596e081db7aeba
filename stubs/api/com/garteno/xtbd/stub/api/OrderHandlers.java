package com.garteno.xtbd.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.garteno.xtbd.stub.api.Json.answer;

/**
 * API server stand-in for tests and the start: the order paths (mobi/orderinfo/…, mobi/orderinfonew/…,
 * mobi/cancelorderinfo/…, the order SMS codes, comments on orders and the waiting lists).
 *
 * Orders are the store's entity "order", kept with OrderCreateRequest's parameter names (carUserId,
 * goodUserId, goodsSourceId, lineId, vehicleId, receipt…; its "id", the bid, as "biddingId"), plus
 * "userId" (who asked for the order), "createTime", "carSourceId" (the car source a goods owner
 * applied to) and these state fields. An application is made by apply(), when a car owner takes
 * goods or a goods owner books a car source or line; orderinfo/save makes the order of a chosen bid.
 * - orderNO, sequenceNo: the order's numbers, given when it is stored;
 * - orderState: "1" applied, waiting for the other side; "2" refused; "5" accepted, waiting for
 *   payment; "6" paid, waiting for the goods owner to ship; "7" shipped, waiting for delivery;
 *   "8" delivered, waiting for the goods owner to confirm receipt; "9" completed;
 * - chargeState (goods owner) and carChargeState (car owner): "1" unpaid, "3" paid; the car owner
 *   owes nothing ("3") when the goods source asks no deposit;
 * - shipCode, deliverCode: the codes the SMS paths send, typed to confirm shipping and delivery;
 * - cancelOrderState: "1" none, "2" cancelling applied for, "3" cancelled, "4" refused;
 *   cancelStatus "0" waiting for the other side, "1" agreed, "2" refused; applyUserId,
 *   cancelUserId (the side that answers), cancelType, cancelContent;
 * - the payment's details as mobi/orderinfo/update stores them, in OrderExtInfoRequest's names
 *   (transportSum, totalSum, premiumSum, chargeType, insureState, invoice…); until then the
 *   amounts are the goods source's, but the freight of a chosen bid's order, the bid's bidSum.
 * Comments are the entity "comment" (CommentInfoSaveRequest's names + userId, createTime).
 */
public class OrderHandlers {

	private static final Random RANDOM = new Random();

	static void register() {
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				if (r.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject goods = get("goodssource", r.get("goodsSourceId"));
				if (goods == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				JsonObject order = new JsonObject();
				for (String key : new String[] { "carUserId", "goodUserId", "goodsSourceId", "lineId", "vehicleId",
						"receiptName", "receiptAddress", "receiptCellphone", "receiptTelephone" }) {
					order.addProperty(key, r.get(key));
				}
				order.addProperty("biddingId", r.get("id"));
				// the chosen bid's sum is the order's freight
				order.addProperty("transportSum", text(get("bidding", r.get("id")), "bidSum"));
				order.addProperty("userId", r.getUserId());
				order = create(order);
				accept(order, goods);
				VehicleBiddingHandlers.choose(goods, r.get("id"));
				JsonObject data = new JsonObject();
				data.addProperty("orderID", text(order, "id"));
				data.addProperty("orderNO", text(order, "orderNO"));
				data.addProperty("sequenceNo", text(order, "sequenceNo"));
				return answer(data);
			}
		});
		ApiServer.Handler detail = new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = mine(r, "id");
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				return answer(view(order, r.getUserId(), false));
			}
		};
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/findByID", detail);
		// the other side accepts an application (a pick list's order, or a driver's from the goods owner)
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/orderStateTo5forState", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = mine(r, "id");
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if (!"1".equals(text(order, "orderState")) || r.getUserId().equals(text(order, "userId"))) {
					return ApiServer.status(ApiServer.FAILED);
				}
				for (String key : new String[] { "receiptName", "receiptAddress", "receiptCellphone", "receiptTelephone" }) {
					if (r.get(key) != null) {
						order.addProperty(key, r.get(key));
					}
				}
				accept(order, get("goodssource", text(order, "goodsSourceId")));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/refuse", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = mine(r, "id");
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if (!"1".equals(text(order, "orderState")) || r.getUserId().equals(text(order, "userId"))) {
					return ApiServer.status(ApiServer.FAILED);
				}
				order.addProperty("orderState", "2");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// applications waiting on my goods sources (type 11) or car sources (type 12)
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfonew/unconfirmedOrder", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				boolean goods = "11".equals(r.get("type"));
				return sources(r, goods ? "goodssource" : "carsource", goods ? "goodsSourceId" : "carSourceId");
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfonew/orderState1Line", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				return sources(r, "line", "lineId");
			}
		});
		// the pick list: applications on one car source (id2) or line (id3)
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/orderState1forCar", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				String field = r.get("id3") != null ? "lineId" : "carSourceId";
				String id = r.get("id3") != null ? r.get("id3") : r.get("id2");
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject order : ApiServer.store().all("order")) {
					if (id != null && id.equals(text(order, field)) && incoming(order, r.getUserId())) {
						found.add(view(order, r.getUserId(), false));
					}
				}
				return page(r, found);
			}
		});
		// the car sources that applied for one goods source
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/findWaitOrderList", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject order : ApiServer.store().all("order")) {
					if (r.get("id") != null && r.get("id").equals(text(order, "goodsSourceId")) && incoming(order, r.getUserId())) {
						found.add(view(order, r.getUserId(), false));
					}
				}
				return page(r, found);
			}
		});
		// my own applications still waiting: with my goods (on cars) and with my cars (on goods)
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/findWaitingGoods", waiting("goodUserId"));
		ApiServer.register(ApiServer.FREIGHT + "mobi/goodssource/findWaitingCars", waiting("carUserId"));
		// running orders of the goods owner (type 11) or car owner (type 12)
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfonew/orderListCarAndGoods", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				String side = "11".equals(r.get("type")) ? "goodUserId" : "carUserId";
				return orders(r, side, "5", "6", "7", "8");
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/orderState56list", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				return orders(r, null, "5", "6");
			}
		});
		// completed orders (type 2) and cancelled or cancelling ones (type 5)
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/findByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				if ("5".equals(r.get("type"))) {
					if (r.getUserId() == null) {
						return ApiServer.status(ApiServer.SSID_INVALID);
					}
					List<JsonObject> found = new ArrayList<JsonObject>();
					for (JsonObject order : ApiServer.store().all("order")) {
						if (party(order, r.getUserId()) && !"1".equals(text(order, "cancelOrderState"))
								&& text(order, "cancelOrderState") != null) {
							found.add(view(order, r.getUserId(), false));
						}
					}
					return page(r, found);
				}
				return orders(r, null, "9");
			}
		});
		// the steps of a running order: 1 paid (by the goods owner, infoType 11, or the car owner, 12;
		// 5 to 6 once both sides paid), 5 shipped (6 to 7), 2 delivered (7 to 8), 3 received (8 to 9)
		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/backApply", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = mine(r, "id");
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				String type = r.get("type");
				if ("1".equals(type)) {
					boolean car = "12".equals(r.get("infoType"));
					if (!r.getUserId().equals(text(order, car ? "carUserId" : "goodUserId"))) {
						return ApiServer.status(ApiServer.FAILED);
					}
					order.addProperty(car ? "carChargeState" : "chargeState", "3");
					if ("5".equals(text(order, "orderState")) && "3".equals(text(order, "chargeState"))
							&& "3".equals(text(order, "carChargeState"))) {
						order.addProperty("orderState", "6");
					}
					return ApiServer.status(ApiServer.SUCCESS);
				}
				String from = "5".equals(type) ? "6" : "2".equals(type) ? "7" : "3".equals(type) ? "8" : null;
				String side = "2".equals(type) ? "carUserId" : "goodUserId";
				if (from == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				String to = String.valueOf(Integer.parseInt(from) + 1);
				if (to.equals(text(order, "orderState"))) {
					return ApiServer.status(ApiServer.SUCCESS);
				}
				if (!from.equals(text(order, "orderState")) || !r.getUserId().equals(text(order, side))) {
					return ApiServer.status(ApiServer.FAILED);
				}
				for (String key : new String[] { "shipPic1Array", "shipPic1Type", "shipPic2Array", "shipPic2Type",
						"deliverPic1Array", "deliverPic1Type", "deliverPic2Array", "deliverPic2Type" }) {
					if (r.get(key) != null) {
						order.addProperty(key, r.get(key));
					}
				}
				order.addProperty("orderState", to);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// a new code by SMS (to the asking user's phone); the answer carries it as the app compares it
		ApiServer.register(ApiServer.FREIGHT + "mobi/systemalerts/ordershipsms", code("shipCode"));
		ApiServer.register(ApiServer.FREIGHT + "mobi/systemalerts/orderdeliversms", code("deliverCode"));
		ApiServer.register(ApiServer.FREIGHT + "mobi/cancelorderinfo/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = mine(r, "orderId");
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if ("2".equals(text(order, "cancelOrderState")) || "3".equals(text(order, "cancelOrderState"))) {
					return ApiServer.status(ApiServer.EXISTS);
				}
				JsonObject cancel = r.getParams().deepCopy();
				cancel.remove("ssid");
				cancel.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				ApiServer.store().add("cancelorder", cancel);
				boolean car = r.getUserId().equals(text(order, "carUserId"));
				order.addProperty("cancelOrderState", "2");
				order.addProperty("cancelStatus", "0");
				order.addProperty("applyUserId", r.getUserId());
				order.addProperty("cancelUserId", text(order, car ? "goodUserId" : "carUserId"));
				order.addProperty("cancelType", r.get("cancelType"));
				order.addProperty("cancelContent", r.get("cancelContent"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// the other side answers: cancelStatus "1" agrees (cancelled), else refuses
		ApiServer.register(ApiServer.FREIGHT + "mobi/cancelorderinfo/otherconfirm", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = mine(r, "orderId");
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if (!"2".equals(text(order, "cancelOrderState")) || !r.getUserId().equals(text(order, "cancelUserId"))) {
					return ApiServer.status(ApiServer.FAILED);
				}
				boolean agreed = "1".equals(r.get("cancelStatus"));
				order.addProperty("cancelStatus", agreed ? "1" : "2");
				order.addProperty("cancelOrderState", agreed ? "3" : "4");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/commentinfo/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = mine(r, "orderId");
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if (!"9".equals(text(order, "orderState")) || r.getUserId().equals(r.get("commentUserId"))) {
					return ApiServer.status(ApiServer.FAILED);
				}
				if (commented(order, r.getUserId())) {
					return ApiServer.status(ApiServer.EXISTS);
				}
				JsonObject comment = new JsonObject();
				for (String key : new String[] { "commentUserId", "content", "orderId", "sourceType", "starScore" }) {
					comment.addProperty(key, r.get(key));
				}
				comment.addProperty("userId", r.getUserId());
				comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				ApiServer.store().add("comment", comment);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
	}

	/**
	 * Stores the asker's application joining the goods source to the car side: a car source or line
	 * (field "carSourceId" or "lineId", with its vehicle) or a vehicle (field "vehicleId").
	 */
	static JsonObject apply(String asker, JsonObject goods, JsonObject car, String field) {
		JsonObject order = new JsonObject();
		order.addProperty("goodUserId", text(goods, "userId"));
		order.addProperty("carUserId", text(car, "userId"));
		order.addProperty("goodsSourceId", text(goods, "id"));
		order.addProperty("vehicleId", text(car, "vehicleId"));
		order.addProperty(field, text(car, "id"));
		order.addProperty("userId", asker);
		return create(order);
	}

	/** Stores a new order (state "1", applied) and gives it its numbers. */
	private static JsonObject create(JsonObject order) {
		order.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		order.addProperty("orderState", "1");
		order.addProperty("cancelOrderState", "1");
		ApiServer.store().add("order", order);
		String id = text(order, "id");
		order.addProperty("orderNO", "DD" + String.format("%08d", Integer.parseInt(id)));
		order.addProperty("sequenceNo", "YD" + String.format("%08d", Integer.parseInt(id)));
		return order;
	}

	/** The order is accepted: it waits for payment and gets the codes of shipping and delivery. */
	private static void accept(JsonObject order, JsonObject goods) {
		order.addProperty("orderState", "5");
		order.addProperty("chargeState", "1");
		order.addProperty("carChargeState", amount(text(goods, "cashDepositSum")) == 0 ? "3" : "1");
		order.addProperty("shipCode", newCode());
		order.addProperty("deliverCode", newCode());
		// an order holds the car source it was booked on: it is locked (CarHandlers' modifyTag "3")
		JsonObject car = get("carsource", text(order, "carSourceId"));
		if (car != null) {
			car.addProperty("modifyTag", "3");
		}
	}

	private static ApiServer.Handler code(final String field) {
		return new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				JsonObject order = get("order", r.get("orderno"));
				if (order == null) {
					order = ApiServer.store().find("order", "orderNO", r.get("orderno"));
				}
				if (order == null || !party(order, r.getUserId())) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				order.addProperty(field, newCode());
				JsonObject data = new JsonObject();
				data.addProperty("value", text(order, field));
				return answer(data);
			}
		};
	}

	private static ApiServer.Handler waiting(final String side) {
		return new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest r) {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject order : ApiServer.store().all("order")) {
					String me = r.getUserId();
					if ("1".equals(text(order, "orderState")) && me != null && me.equals(text(order, "userId"))
							&& me.equals(text(order, side))) {
						found.add(view(order, me, false));
					}
				}
				return page(r, found);
			}
		};
	}

	/** My sources (goods, car, line) with the count of applications waiting on each. */
	private static JsonObject sources(ApiRequest r, String entity, String field) {
		if (r.getUserId() == null) {
			return ApiServer.status(ApiServer.SSID_INVALID);
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject source : ApiServer.store().all(entity)) {
			if (!r.getUserId().equals(text(source, "userId"))) {
				continue;
			}
			int waiting = 0;
			JsonObject latest = null;
			for (JsonObject order : ApiServer.store().all("order")) {
				if (text(source, "id").equals(text(order, field)) && incoming(order, r.getUserId())) {
					waiting++;
					latest = order;
				}
			}
			if (latest != null) {
				JsonObject item = view(latest, r.getUserId(), false);
				item.addProperty("id", text(source, "id"));
				item.addProperty("orderNumber", String.valueOf(waiting));
				item.addProperty("orderState", "0");
				item.addProperty("carState", "1");
				found.add(item);
			}
		}
		return page(r, found);
	}

	/**
	 * The asker's orders in the given states, as goods owner, car owner or (side null) either; the
	 * running orders of one side carry the unit of their amounts, as WaitNotarizeOrder… read them.
	 */
	private static JsonObject orders(ApiRequest r, String side, String... states) {
		if (r.getUserId() == null) {
			return ApiServer.status(ApiServer.SSID_INVALID);
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject order : ApiServer.store().all("order")) {
			boolean mine = side == null ? party(order, r.getUserId()) : r.getUserId().equals(text(order, side));
			for (String state : states) {
				if (mine && state.equals(text(order, "orderState"))) {
					found.add(view(order, r.getUserId(), side != null));
				}
			}
		}
		return page(r, found);
	}

	/** A page counted from 1, as the order responses read it; the car sources list (CarSourceList) reads it as given, from 0. */
	private static JsonObject page(ApiRequest r, List<JsonObject> found) {
		if (found.isEmpty()) {
			return ApiServer.status(ApiServer.NO_DATA);
		}
		String page = r.get("currentpage");
		String rows = r.get("currentnum");
		return answer(r.getPath().endsWith("findWaitOrderList") ? ApiServer.page(found, page, rows) : ApiServer.pageFromOne(found, page, rows));
	}

	/**
	 * An order as the app's order responses read it: its own fields, its goods source, car source,
	 * vehicle (dictionary ids as their names), and the user of the other side; with unit, amounts
	 * carry the unit "元".
	 */
	private static JsonObject view(JsonObject order, String asker, boolean unit) {
		JsonObject goods = get("goodssource", text(order, "goodsSourceId"));
		JsonObject car = get("carsource", text(order, "carSourceId"));
		JsonObject vehicle = get("vehicle", text(order, "vehicleId"));
		if (vehicle == null && car != null) {
			vehicle = get("vehicle", text(car, "vehicleId"));
		}
		boolean goodsSide = asker != null && asker.equals(text(order, "goodUserId"));
		JsonObject other = get("user", text(order, goodsSide ? "carUserId" : "goodUserId"));
		JsonObject goodsOwner = get("user", text(order, "goodUserId"));
		JsonObject v = new JsonObject();
		for (JsonObject part : new JsonObject[] { vehicle, car, goods }) {
			copy(part, v);
		}
		for (String key : new String[] { "realname", "nickname", "starCert", "vipCert", "lineCert", "storageCert",
				"companyCert", "memberState", "creditRating", "telephone" }) {
			v.addProperty(key, text(other, key));
		}
		v.addProperty("companyName", text(ApiServer.store().find("company", "userId", text(order, goodsSide ? "carUserId" : "goodUserId")), "companyName"));
		v.addProperty("nickName", text(other, "nickname"));
		v.addProperty("realName", text(other, "realname"));
		v.addProperty("userRealName", text(other, "realname"));
		v.addProperty("carOwnerName", text(vehicle, "driverName"));
		v.addProperty("driverName", text(vehicle, "driverName"));
		v.addProperty("driverCellphone", text(vehicle, "cellphone"));
		v.addProperty("carPlate", text(vehicle, "vehiPlate"));
		v.addProperty("carLength", text(vehicle, "vehiLength"));
		v.addProperty("carLoad", text(vehicle, "vehiLoad"));
		v.addProperty("carType", Names.dictionary(text(vehicle, "vehiType")));
		v.addProperty("carBodyCondition", Names.dictionary(text(vehicle, "bodyCondition")));
		v.addProperty("vehiId", text(vehicle, "id"));
		copy(order, v);
		String id = text(order, "id");
		v.addProperty("orderID", id);
		v.addProperty("createdTime", date(text(order, "createTime")));
		v.addProperty("createTime", date(text(order, "createTime")));
		v.addProperty("releaseDate", date(text(goods != null ? goods : car, "createTime")));
		v.addProperty("carUserID", text(order, "carUserId"));
		v.addProperty("goodsUserID", text(order, "goodUserId"));
		v.addProperty("commentState", commented(order, asker) ? "2" : "0");
		v.addProperty("goodSourceId", text(order, "goodsSourceId"));
		// goods in the detail's names
		v.addProperty("goodsPickupArea", Names.area(text(goods, "pickupLocationCode"), false));
		v.addProperty("goodsDestinaArea", Names.area(text(goods, "destinaLocationCode"), false));
		if (goods != null) {
			v.addProperty("pickupLocation", text(v, "goodsPickupArea"));
			v.addProperty("destinaLocation", text(v, "goodsDestinaArea"));
		}
		v.addProperty("transportType", Names.dictionary(text(goods, "transportType")));
		v.addProperty("goodsLabel", Names.dictionary(text(goods, "goodsLabel")));
		v.addProperty("conditionVehicleLength", Names.dictionary(text(goods, "conditionVehicleLengthId")));
		v.addProperty("conditionVehicleType", Names.dictionary(text(goods, "conditionVehicleTypeId")));
		v.addProperty("goodsPickupAddress", text(goods, "pickupAddress"));
		v.addProperty("goodsDestinaAddress", text(goods, "destinaAddress"));
		v.addProperty("goodsPickupDate", text(goods, "pickupDate"));
		v.addProperty("goodsDestinaDate", text(goods, "destinaDate"));
		v.addProperty("goodsWeight", text(goods, "weight"));
		v.addProperty("goodsWeightUnit", text(goods, "weightUnit"));
		v.addProperty("goodsVolume", text(goods, "volume"));
		v.addProperty("goodsVolumeUnit", text(goods, "volumeUnit"));
		v.addProperty("goodsCountNo", text(goods, "countNo"));
		v.addProperty("goodsContactName", text(goodsOwner, "realname"));
		v.addProperty("goodsContactCellphone", text(goodsOwner, "cellphone"));
		v.addProperty("goodsContactTelephone", text(goodsOwner, "telephone"));
		// amounts of the goods source, or the order's own (a chosen bid's freight, the payment's)
		String suffix = unit ? "元" : "";
		double total = 0;
		for (String key : new String[] { "transportSum", "agencySum", "cashDepositSum", "premiumSum" }) {
			double sum = amount(text(order, key) != null ? text(order, key) : text(goods, key));
			total += sum;
			v.addProperty(key, String.format(java.util.Locale.ROOT, "%.2f", sum) + suffix);
		}
		v.addProperty("totalSum", String.format(java.util.Locale.ROOT, "%.2f", text(order, "totalSum") != null ? amount(text(order, "totalSum")) : total) + suffix);
		v.remove("id");
		return v;
	}

	private static boolean commented(JsonObject order, String user) {
		for (JsonObject comment : ApiServer.store().all("comment")) {
			if (text(order, "id").equals(text(comment, "orderId")) && user != null && user.equals(text(comment, "userId"))) {
				return true;
			}
		}
		return false;
	}

	/** The order that the request names under key, when the asker is one of its sides; else null. */
	private static JsonObject mine(ApiRequest r, String key) {
		JsonObject order = get("order", r.get(key));
		return order == null || !party(order, r.getUserId()) ? null : order;
	}

	/** An application waiting for the user's answer: in state "1", made by the other side. */
	private static boolean incoming(JsonObject order, String user) {
		return "1".equals(text(order, "orderState")) && party(order, user) && !user.equals(text(order, "userId"));
	}

	private static boolean party(JsonObject order, String user) {
		return user != null && (user.equals(text(order, "carUserId")) || user.equals(text(order, "goodUserId")));
	}

	private static void copy(JsonObject from, JsonObject to) {
		if (from != null) {
			for (java.util.Map.Entry<String, JsonElement> e : from.entrySet()) {
				if (e.getValue().isJsonPrimitive()) {
					to.add(e.getKey(), e.getValue());
				}
			}
		}
	}

	private static JsonObject get(String entity, String id) {
		return id == null ? null : ApiServer.store().find(entity, "id", id);
	}

	private static String text(JsonObject item, String key) {
		JsonElement e = item == null ? null : item.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static double amount(String text) {
		try {
			return text == null ? 0 : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String date(String millis) {
		if (millis == null || !millis.matches("\\d+")) {
			return millis;
		}
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(millis)));
	}

	private static String newCode() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}
}
