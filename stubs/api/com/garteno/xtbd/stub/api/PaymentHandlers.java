package com.garteno.xtbd.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garteno.xtbd.stub.api.Json.answer;
import static com.garteno.xtbd.stub.api.Json.read;

/**
 * API server stand-in for tests and the start: payment, credit and insurance paths.
 * <ul>
 * <li>mobi/insuranceorderinfo/…: goods and insurance types from insurance.json; entity
 * "insuranceorder" (InsuranceorderinfoRequest's parameters, plus "tn"; updateCharge changes
 * chargeState 1 unpaid, 2 failed, 3 paid, and gives a paid one its "insuranceNo").</li>
 * <li>mobi/orderinfo/update: keeps the charge of an order (entity "order") as sent, the wire
 * transfer's voucher photo (telegraphicPicArray, Base64) included, and answers the order's "tn".</li>
 * <li>mobi/userlineofcredit/…: entity "credit", the user's credit records (transactionSum, useType,
 * businessNo, transactionTime, chargeState 0 unpaid or failed, 1 paid). A repayment is saved
 * unpaid; repayment with chargeState 1 marks it paid and gives the user's availableLineofcredit
 * back; findByPage lists the paid ones.</li>
 * </ul>
 */
public class PaymentHandlers {

	static void register() {
		final JsonObject insurance = read("insurance.json");

		ApiServer.register(ApiServer.FREIGHT + "mobi/insuranceorderinfo/getGoodstype", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				return answer(insurance.get("goodsTypes"));
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/insuranceorderinfo/getInsuranceType", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonArray types = new JsonArray();
				for (JsonElement type : insurance.getAsJsonArray("insuranceTypes")) {
					if (text(type.getAsJsonObject(), "goodsTypeId").equals(request.get("id2"))) {
						types.add(type);
					}
				}
				return types.size() == 0 ? ApiServer.status(ApiServer.NO_DATA) : answer(types);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/insuranceorderinfo/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (request.get("insuranceInfoId") == null || request.get("insuranceSum") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				JsonObject order = newItem(request);
				ApiServer.store().add("insuranceorder", order);
				order.addProperty("tn", "TN" + System.currentTimeMillis() + order.get("id").getAsString());
				JsonObject data = new JsonObject();
				data.add("id", order.get("id"));
				data.add("tn", order.get("tn"));
				return answer(data);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/insuranceorderinfo/updateCharge", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject order = owned("insuranceorder", request.get("id"), request.getUserId());
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				copy(request, order, "chargeState", "accNo", "certifId", "customerNm", "phoneNo");
				if ("3".equals(request.get("chargeState")) && !order.has("insuranceNo")) {
					order.addProperty("insuranceNo", "PI" + order.get("createTime").getAsString() + order.get("id").getAsString());
				}
				JsonObject data = order.deepCopy();
				for (JsonElement type : insurance.getAsJsonArray("insuranceTypes")) {
					if (text(type.getAsJsonObject(), "id").equals(text(order, "insuranceInfoId"))) {
						for (String key : new String[] { "goodsType", "insuranceType", "rate", "abatementType" }) {
							data.add(key, type.getAsJsonObject().get(key));
						}
					}
				}
				data.remove("tn");
				return answer(data);
			}
		});

		ApiServer.register(ApiServer.FREIGHT + "mobi/orderinfo/update", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject order = ApiServer.store().find("order", "id", request.get("id"));
				if (order == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				for (Map.Entry<String, JsonElement> e : request.getParams().entrySet()) {
					if (!"id".equals(e.getKey()) && !"ssid".equals(e.getKey()) && !"userId".equals(e.getKey())) {
						order.add(e.getKey(), e.getValue());
					}
				}
				if (!order.has("tn")) {
					order.addProperty("tn", "TN" + System.currentTimeMillis() + order.get("id").getAsString());
				}
				JsonObject data = new JsonObject();
				data.add("value", order.get("tn"));
				return answer(data);
			}
		});

		ApiServer.register(ApiServer.FREIGHT + "mobi/userlineofcredit/findByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				String userId = request.getUserId();
				if (userId == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				String pageTime = request.get("pageTime");
				List<JsonObject> records = new ArrayList<JsonObject>();
				for (JsonObject credit : ApiServer.store().all("credit")) {
					if (userId.equals(text(credit, "userId")) && "1".equals(text(credit, "chargeState"))
							&& (pageTime == null || "0".equals(pageTime)
									|| Long.parseLong(text(credit, "createTime")) <= Long.parseLong(pageTime))) {
						records.add(0, credit);
					}
				}
				if (records.isEmpty()) {
					return ApiServer.status(ApiServer.NO_DATA);
				}
				JsonObject page = ApiServer.pageFromOne(records, request.get("currentpage"), request.get("currentnum"));
				page.addProperty("currentnum", request.get("currentnum"));
				return answer(page);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/userlineofcredit/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject user = ApiServer.store().find("user", "id", request.getUserId());
				BigDecimal sum;
				try {
					sum = new BigDecimal(request.get("transactionSum"));
				} catch (RuntimeException e) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				BigDecimal owed = amount(user, "initLineofcredit").subtract(amount(user, "availableLineofcredit"));
				if (sum.signum() <= 0 || sum.compareTo(owed) > 0) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				JsonObject credit = newItem(request);
				credit.addProperty("useType", "归还");
				credit.addProperty("chargeState", "0");
				credit.addProperty("transactionTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
				ApiServer.store().add("credit", credit);
				credit.addProperty("businessNo", "R" + credit.get("createTime").getAsString() + credit.get("id").getAsString());
				credit.addProperty("tn", "TN" + credit.get("businessNo").getAsString());
				JsonObject data = new JsonObject();
				data.add("id", credit.get("id"));
				data.add("tn", credit.get("tn"));
				return answer(data);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/userlineofcredit/repayment", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject credit = owned("credit", request.get("id"), request.getUserId());
				if (credit == null) {
					return ApiServer.status(ApiServer.NOT_FOUND);
				}
				if ("1".equals(text(credit, "chargeState"))) {
					return ApiServer.status(ApiServer.EXISTS);
				}
				if ("1".equals(request.get("chargeState"))) {
					JsonObject user = ApiServer.store().find("user", "id", request.getUserId());
					BigDecimal available = amount(user, "availableLineofcredit").add(new BigDecimal(text(credit, "transactionSum")));
					user.addProperty("availableLineofcredit", available.toPlainString());
				}
				credit.addProperty("chargeState", "1".equals(request.get("chargeState")) ? "1" : "0");
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});

	}

	/** A new item of the request's parameters, owned by its user. */
	private static JsonObject newItem(ApiRequest request) {
		JsonObject item = request.getParams().deepCopy();
		item.remove("ssid");
		item.addProperty("userId", request.getUserId());
		item.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		return item;
	}

	/** The entity's item of that id when the user owns it; null otherwise. */
	private static JsonObject owned(String entity, String id, String userId) {
		JsonObject item = ApiServer.store().find(entity, "id", id);
		return item != null && userId != null && userId.equals(text(item, "userId")) ? item : null;
	}

	private static void copy(ApiRequest request, JsonObject item, String... keys) {
		for (String key : keys) {
			if (request.get(key) != null) {
				item.addProperty(key, request.get(key));
			}
		}
	}

	private static BigDecimal amount(JsonObject item, String key) {
		String value = text(item, key);
		return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
	}

	private static String text(JsonObject item, String key) {
		JsonElement value = item == null ? null : item.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
