package com.garteno.xtbd.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garteno.xtbd.stub.api.Json.answer;
import static com.garteno.xtbd.stub.api.Json.message;
import static com.garteno.xtbd.stub.api.Json.newestFirst;
import static com.garteno.xtbd.stub.api.Json.text;

/**
 * API server stand-in for tests and the start: car sources (mobi/carsource/…) and intelligent
 * stowage (mobi/intellOrder/… that match car sources and goods sources).
 *
 * Entity "carsource", SaveCarSourceRequest's parameter names: userId (owner), pickupLocation,
 * pickupLocationCode, destinaLocation, destinaLocationCode, longitude, latitude, sourceCarType
 * (id of a carSourceTypeInfo dictionary item), roadMap, vehicleId (a "vehicle" of the owner),
 * deadline, departTime, remark, contactPerson, contactPhone; plus createTime and the states:
 * state "1" published (del removes the row), modifyTag "0" free to edit and delete, "3" locked
 * (an order on it was accepted and holds it: edit and delete are refused).
 * Answers show a car source as the app's CarSource: sourceCarType as the dictionary name, the
 * vehicle's and the owner's fields beside it.
 */
public class CarHandlers {

	private static final String CITY = "同城配送";

	static void register() {
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/save", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				String user = r.getUserId();
				if (user == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				JsonObject vehicle = ApiServer.store().find("vehicle", "id", r.get("vehicleId"));
				if (r.get("pickupLocation") == null || r.get("deadline") == null || vehicle == null
						|| !user.equals(text(vehicle, "userId"))) {
					return message(ApiServer.BAD_PARAMETER, "请填写出发地、车辆和截止时间");
				}
				JsonObject item = copy(r, "userId", "pickupLocation", "pickupLocationCode", "destinaLocation",
						"destinaLocationCode", "longitude", "latitude", "sourceCarType", "roadMap", "vehicleId",
						"deadline", "departTime", "remark", "contactPerson", "contactPhone");
				item.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				item.addProperty("state", "1");
				item.addProperty("modifyTag", "0");
				ApiServer.store().add("carsource", item);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/update", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonObject item = mine(r, r.get("id"));
				if (item == null) {
					return message(ApiServer.NOT_FOUND, "车源不存在");
				}
				if ("3".equals(text(item, "modifyTag"))) {
					return message(ApiServer.FAILED, "不可编辑");
				}
				JsonObject values = copy(r, "pickupLocation", "pickupLocationCode", "destinaLocation",
						"destinaLocationCode", "longitude", "latitude", "sourceCarType", "roadMap", "vehicleId",
						"deadline", "departTime", "remark", "contactPerson", "contactPhone");
				for (Map.Entry<String, JsonElement> e : values.entrySet()) {
					item.add(e.getKey(), e.getValue());
				}
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/del", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) {
				JsonObject item = mine(r, r.get("id"));
				if (item == null) {
					return message(ApiServer.NOT_FOUND, "车源不存在");
				}
				if (!"0".equals(text(item, "modifyTag"))) {
					return message(ApiServer.FAILED, "不可删除");
				}
				ApiServer.store().remove("carsource", r.get("id"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/findById", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				JsonObject item = ApiServer.store().find("carsource", "id", r.get("id"));
				if (item == null) {
					return message(ApiServer.NOT_FOUND, "车源不存在");
				}
				return answer(view(item, r.getUserId()));
			}
		});
		// my vehicles to publish with (PlateNo)
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/findPlateNO", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				JsonArray plates = new JsonArray();
				for (JsonObject vehicle : ApiServer.store().all("vehicle")) {
					if (r.get("id") != null && r.get("id").equals(text(vehicle, "userId"))) {
						JsonObject plate = new JsonObject();
						plate.addProperty("id", text(vehicle, "id"));
						plate.addProperty("carPlateNO", text(vehicle, "vehiPlate"));
						plate.addProperty("vehicleCategoryId", text(vehicle, "vehicleCategoryId"));
						plate.addProperty("vehicleName", text(VehicleBiddingHandlers.view(vehicle), "vehicleName"));
						plates.add(plate);
					}
				}
				if (plates.size() == 0) {
					return message(ApiServer.NO_DATA, "没有车辆");
				}
				return answer(plates);
			}
		});
		// state given: my car sources in that state; else everyone's published ones.
		// infoType "1" same-city ones, "0" the others.
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/findByPage", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				String state = r.get("state");
				String city = Names.dictionaryId("carSourceTypeInfo", CITY);
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject item : newestFirst("carsource")) {
					if (state != null && !(state.equals(text(item, "state")) && text(item, "userId").equals(r.getUserId()))) {
						continue;
					}
					if (state == null && !"1".equals(text(item, "state"))) {
						continue;
					}
					if (r.get("infoType") != null && "1".equals(r.get("infoType")) != city.equals(text(item, "sourceCarType"))) {
						continue;
					}
					found.add(item);
				}
				return page(found, r, ApiServer.NO_DATA);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/carsource/searchCarSource", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject item : published()) {
					JsonObject v = view(item, r.getUserId());
					if (matches(r, v) && range(text(v, "carLoad"), r.get("carLoadMax"), false)
							&& range(text(v, "carLength"), r.get("carLengthMin"), true)
							&& range(text(v, "carLength"), r.get("carLengthMax"), false)
							&& (r.get("carNo") == null || text(v, "carPlate").contains(r.get("carNo")))
							&& (r.get("releaseTime") == null || Long.parseLong(text(item, "createTime"))
									> System.currentTimeMillis() - Long.parseLong(r.get("releaseTime")) * 86400000L)) {
						found.add(item);
					}
				}
				return page(found, r, ApiServer.SUCCESS);
			}
		});
		// my published car sources to match goods to
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/findPublishCarSource", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject item : published()) {
					if (text(item, "userId").equals(r.getUserId())) {
						found.add(item);
					}
				}
				return page(found, r, ApiServer.NO_DATA);
			}
		});
		// my goods sources to match car sources to (GoodSourceModel)
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/findPublishGoodsSource", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject goods : ApiServer.store().all("goodssource")) {
					if (text(goods, "userId").equals(r.getUserId())) {
						found.add(goods);
					}
				}
				return goodsPage(found, r, ApiServer.NO_DATA);
			}
		});
		// car sources for a goods source (goodSrouceId) or for the given conditions
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/searchIntellCarSource", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				return carsFor(r, r.get("goodSrouceId"), ApiServer.NO_DATA);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/againCarSource", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				return carsFor(r, r.get("id3"), ApiServer.SUCCESS);
			}
		});
		// my goods sources that fit a car source (id2)
		ApiServer.register(ApiServer.FREIGHT + "mobi/intellOrder/searchMyGoodssourcesInfo", new ApiServer.Handler() {
			public JsonObject handle(ApiRequest r) throws IOException {
				JsonObject item = ApiServer.store().find("carsource", "id", r.get("id2"));
				if (item == null) {
					return message(ApiServer.NOT_FOUND, "车源不存在");
				}
				JsonObject car = view(item, r.getUserId());
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject goods : ApiServer.store().all("goodssource")) {
					if (text(goods, "userId").equals(r.getUserId()) && fits(goods, car)) {
						found.add(goods);
					}
				}
				return goodsPage(found, r, ApiServer.SUCCESS);
			}
		});
	}

	/** Published car sources that fit the goods source (when given) and the request's conditions. */
	private static JsonObject carsFor(ApiRequest r, String goodsId, int empty) throws IOException {
		JsonObject goods = goodsId == null ? null : ApiServer.store().find("goodssource", "id", goodsId);
		if (goodsId != null && goods == null) {
			return message(ApiServer.NOT_FOUND, "货源不存在");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject item : published()) {
			JsonObject car = view(item, r.getUserId());
			if (matches(r, car) && (goods == null || fits(goods, car))) {
				found.add(item);
			}
		}
		return page(found, r, empty);
	}

	/** The conditions that car source searches share: areas, vehicle type, source type, load, certificates. */
	private static boolean matches(ApiRequest r, JsonObject car) {
		return area(r.get("startAreaCode"), text(car, "pickupLocationCode"), text(car, "pickupLocation"))
				&& area(r.get("endAreaCode"), text(car, "destinaLocationCode"), text(car, "destinaLocation"))
				&& (r.get("carType") == null || r.get("carType").equals(text(car, "vehiType")))
				&& (r.get("sourceCarType") == null || r.get("sourceCarType").equals(text(car, "sourceCarTypeId")))
				&& range(text(car, "carLoad"), r.get("carLoadMin"), true)
				&& cert(r, car, "vipCert") && cert(r, car, "starCert") && cert(r, car, "companyCert")
				&& cert(r, car, "memberState");
	}

	/** A goods source fits a car source on areas, vehicle length and vehicle type. */
	static boolean fits(JsonObject goods, JsonObject car) throws IOException {
		String length = Names.dictionary(text(goods, "conditionVehicleLengthId"));
		String type = Names.dictionary(text(goods, "conditionVehicleTypeId"));
		return sameArea(text(goods, "pickupLocationCode"), text(car, "pickupLocationCode"))
				&& sameArea(text(goods, "destinaLocationCode"), text(car, "destinaLocationCode"))
				&& (length.isEmpty() || range(text(car, "carLength"), length.replace("米", ""), true))
				&& (type.isEmpty() || "不限".equals(type) || type.equals(text(car, "carType")));
	}

	/** A certificate asked for: the owner holds it ("2"; memberState "1" for a member). */
	private static boolean cert(ApiRequest r, JsonObject car, String field) {
		return r.get(field) == null || ("memberState".equals(field) ? "1" : "2").equals(text(car, field));
	}

	/** A number within a bound; no bound always fits, no number fits none. */
	private static boolean range(String value, String bound, boolean min) {
		if (bound == null) {
			return true;
		}
		if (value.isEmpty()) {
			return false;
		}
		double v = Double.parseDouble(value);
		double b = Double.parseDouble(bound);
		return min ? v >= b : v <= b;
	}

	/**
	 * An area asked for: a division code (this area or one inside it), or the text the search
	 * screens send ("LN/沈阳市": each name after the province's short name must be in the place).
	 */
	private static boolean area(String wanted, String code, String location) {
		if (wanted == null) {
			return true;
		}
		if (wanted.matches("\\d+")) {
			return code.startsWith(wanted.replaceAll("(00)+$", ""));
		}
		String[] names = wanted.split("/");
		for (int i = 1; i < names.length; i++) {
			if (!location.contains(names[i])) {
				return false;
			}
		}
		return true;
	}

	/** Two division codes of which one lies in the other; a missing one fits any. */
	private static boolean sameArea(String a, String b) {
		if (a.isEmpty() || b.isEmpty()) {
			return true;
		}
		String x = a.replaceAll("(00)+$", "");
		String y = b.replaceAll("(00)+$", "");
		return x.startsWith(y) || y.startsWith(x);
	}

	private static List<JsonObject> published() {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject item : newestFirst("carsource")) {
			if ("1".equals(text(item, "state"))) {
				items.add(item);
			}
		}
		return items;
	}

	/** A page of car sources as CarSource, or the given status when there are none. */
	private static JsonObject page(List<JsonObject> items, ApiRequest r, int empty) throws IOException {
		if (items.isEmpty() && empty != ApiServer.SUCCESS) {
			return message(empty, "没有数据");
		}
		List<JsonObject> views = new ArrayList<JsonObject>();
		for (JsonObject item : items) {
			views.add(view(item, r.getUserId()));
		}
		// my published car sources are read from page "1" (PublishCarList), the other lists from "0"
		return answer(r.getPath().endsWith("findPublishCarSource") ? ApiServer.pageFromOne(views, r.get("currentpage"), r.get("currentnum"))
				: ApiServer.page(views, r.get("currentpage"), r.get("currentnum")));
	}

	/** A page of goods sources, each with the fields of GoodSourceModel and GoodListItem. */
	private static JsonObject goodsPage(List<JsonObject> items, ApiRequest r, int empty) throws IOException {
		if (items.isEmpty() && empty != ApiServer.SUCCESS) {
			return message(empty, "没有数据");
		}
		List<JsonObject> views = new ArrayList<JsonObject>();
		for (int i = items.size() - 1; i >= 0; i--) {
			JsonObject goods = items.get(i);
			JsonObject v = goods.deepCopy();
			v.addProperty("pickupLocation", Names.area(text(goods, "pickupLocationCode"), false));
			v.addProperty("destinaLocation", Names.area(text(goods, "destinaLocationCode"), false));
			v.addProperty("transportType", Names.dictionary(text(goods, "transportType")));
			v.addProperty("goodsLabel", Names.dictionary(text(goods, "goodsLabel")));
			v.addProperty("createTime", time(goods));
			v.addProperty("releaseDate", time(goods));
			JsonObject user = owner(goods);
			for (String field : new String[] { "realname", "starCert", "companyCert", "storageCert", "vipCert",
					"memberState", "creditRating" }) {
				v.addProperty(field, text(user, field));
			}
			v.addProperty("companyName", text(company(goods), "companyName"));
			v.addProperty("userRealName", text(user, "realname"));
			views.add(v);
		}
		// GoodsListResponse subtracts 1 from the page; my goods sources to match (PublishGoodList) read it as given
		return answer(r.getPath().endsWith("searchMyGoodssourcesInfo") ? ApiServer.pageFromOne(views, r.get("currentpage"), r.get("currentnum"))
				: ApiServer.page(views, r.get("currentpage"), r.get("currentnum")));
	}

	/** A stored car source as the app's CarSource, for the viewer (collectionState). */
	static JsonObject view(JsonObject item, String viewer) throws IOException {
		JsonObject v = item.deepCopy();
		v.addProperty("sourceCarTypeId", text(item, "sourceCarType"));
		v.addProperty("sourceCarType", Names.dictionary(text(item, "sourceCarType")));
		v.addProperty("releaseTime", time(item));
		v.addProperty("createdTime", time(item));
		JsonObject vehicle = ApiServer.store().find("vehicle", "id", text(item, "vehicleId"));
		if (vehicle != null) {
			v.addProperty("carPlate", text(vehicle, "vehiPlate"));
			v.addProperty("vehiPlate", text(vehicle, "vehiPlate"));
			v.addProperty("carLength", text(vehicle, "vehiLength"));
			v.addProperty("carLoad", text(vehicle, "vehiLoad"));
			v.addProperty("vehiType", text(vehicle, "vehiType"));
			v.addProperty("carType", Names.dictionary(text(vehicle, "vehiType")));
			v.addProperty("carBodyCondition", Names.dictionary(text(vehicle, "bodyCondition")));
			JsonObject shown = VehicleBiddingHandlers.view(vehicle);
			v.addProperty("carAddress", text(shown, "vehiLocation"));
			v.addProperty("driverName", text(vehicle, "driverName"));
			v.addProperty("driverCellphone", text(vehicle, "cellphone"));
			v.addProperty("vehicleCategoryId", text(vehicle, "vehicleCategoryId"));
			for (String photo : VehicleBiddingHandlers.PHOTOS) {
				v.addProperty(photo, text(vehicle, photo));
			}
			v.addProperty("vehicleName", text(shown, "vehicleName"));
			v.addProperty("additionalRemarks", text(vehicle, "additionalRemarks"));
			if (shown.get("renderServices") != null && shown.get("renderServices").isJsonArray()) {
				v.add("renderServices", shown.get("renderServices"));
			}
		}
		JsonObject user = owner(item);
		for (String field : new String[] { "realname", "cellphone", "telephone", "starCert", "companyCert",
				"storageCert", "lineCert", "vipCert", "memberState", "creditRating" }) {
			v.addProperty(field, text(user, field));
		}
		v.addProperty("companyName", text(company(item), "companyName"));
		v.addProperty("nickName", text(user, "nickname"));
		v.addProperty("nickname", text(user, "nickname"));
		v.addProperty("releaseUser", text(user, "nickname"));
		v.addProperty("idCardNO", text(user, "idcardNo"));
		v.addProperty("location", text(user, "address"));
		// "0": the viewer collected the owner
		v.addProperty("collectionState", "1");
		for (JsonObject c : ApiServer.store().all("collection")) {
			if (text(c, "userId").equals(viewer) && text(c, "collectionId").equals(text(item, "userId"))) {
				v.addProperty("collectionState", "0");
			}
		}
		// the latest comment on the owner (entity "comment", CommentInfoSaveRequest's names)
		for (JsonObject c : ApiServer.store().all("comment")) {
			if (text(c, "commentUserId").equals(text(item, "userId"))) {
				JsonObject by = owner(c);
				v.addProperty("commentUserId", text(c, "commentUserId"));
				v.addProperty("commentContent", text(c, "content"));
				v.addProperty("starScore", text(c, "starScore"));
				v.addProperty("commentDate", time(c));
				v.addProperty("commentUserNickName", text(by, "nickname"));
				v.addProperty("commentUserHeadPic", text(by, "headPicUrl"));
			}
		}
		return v;
	}

	private static JsonObject owner(JsonObject item) {
		JsonObject user = ApiServer.store().find("user", "id", text(item, "userId"));
		return user == null ? new JsonObject() : user;
	}

	/** The owner's company (entity "company", SaveCompanyInfoRequest's names), which names it. */
	private static JsonObject company(JsonObject item) {
		JsonObject company = ApiServer.store().find("company", "userId", text(item, "userId"));
		return company == null ? new JsonObject() : company;
	}

	/** The signed-in user's car source of that id; null when there is none. */
	private static JsonObject mine(ApiRequest r, String id) {
		JsonObject item = ApiServer.store().find("carsource", "id", id);
		return item != null && text(item, "userId").equals(r.getUserId()) ? item : null;
	}

	private static JsonObject copy(ApiRequest r, String... fields) {
		JsonObject item = new JsonObject();
		for (String field : fields) {
			if (r.get(field) != null) {
				item.addProperty(field, r.get(field));
			}
		}
		return item;
	}

	private static String time(JsonObject item) {
		String millis = text(item, "createTime");
		return millis.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
	}
}
