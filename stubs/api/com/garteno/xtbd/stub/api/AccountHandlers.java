package com.garteno.xtbd.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.garteno.xtbd.stub.api.Json.answer;
import static com.garteno.xtbd.stub.api.Json.message;

/**
 * API server stand-in for tests and the start: the account and personal centre paths
 * (mobi/userinfo/…, useraccount, companyinfo, collectioninfo, systemalerts/checksms,
 * systemintroduces). Entities:
 * - "user": the fields of the app's UserInfo plus "password"; savePerson sets "auditingState"
 *   ("0" in audit, "1" refused, "2" passed) and the ID card fields.
 * - "smscode": {phone, code}, the last code issued to a phone; register and forgetpwd use it up.
 * - "company": SaveCompanyInfoRequest's parameters without the photo streams, plus licensePhone and
 *   officePhone (URLs of the stored photos) and auditingState (0 in audit after save and update).
 * - "account": UserAccountSaveRequest's parameters, one per user.
 * - "collection": CollectUserRequest's parameters (collectionId, collectionType 1 user / 2 line).
 * Uploaded photos are kept and served by FileHandler.
 * The help and clause texts are the data file systemintroduces.json.
 */
public class AccountHandlers {

	private static final Random sRandom = new Random();

	static void register() {
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/login", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject user = ApiServer.store().find("user", "username", request.get("username"));
				if (user == null) {
					user = ApiServer.store().find("user", "cellphone", request.get("username"));
				}
				if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
					return ApiServer.status(ApiServer.WRONG_PASSWORD);
				}
				return answer(session(user));
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/logout", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				ApiServer.store().logout(request.get("ssid"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// 验证码：每个号码发一个新码，注册和找回密码时核对
		ApiServer.register(ApiServer.FREIGHT + "mobi/systemalerts/checksms", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.get("phones") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				for (String phone : request.get("phones").split("\\|")) {
					ApiServer.store().remove("smscode", id(ApiServer.store().find("smscode", "phone", phone)));
					JsonObject code = new JsonObject();
					code.addProperty("phone", phone);
					code.addProperty("code", String.format("%06d", sRandom.nextInt(1000000)));
					ApiServer.store().add("smscode", code);
				}
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/register", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				String phone = request.get("cellphone");
				if (phone == null || request.get("password") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				if (!useCode(phone, request.get("verificationCode"))) {
					return ApiServer.status(ApiServer.WRONG_CODE);
				}
				if (ApiServer.store().find("user", "cellphone", phone) != null) {
					return message(ApiServer.EXISTS, "该手机号已注册");
				}
				JsonObject user = new JsonObject();
				for (String key : new String[] { "cellphone", "nickname", "password", "refereePhone", "userLocation",
						"userLocationCode", "userTypeId" }) {
					user.addProperty(key, request.get(key));
				}
				user.addProperty("username", phone);
				// no certification, membership or credit earned yet (creditRating "0", shown as "0级")
				for (String cert : new String[] { "starCert", "companyCert", "storageCert", "vipCert", "memberState", "creditRating" }) {
					user.addProperty(cert, "0");
				}
				user.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				return answer(session(ApiServer.store().add("user", user)));
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/forgetpwd", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject user = ApiServer.store().find("user", "cellphone", request.get("cellphone"));
				if (user == null) {
					return message(ApiServer.NOT_FOUND, "该手机号未注册");
				}
				if (request.get("password") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				if (!useCode(request.get("cellphone"), request.get("verificationCode"))) {
					return message(ApiServer.WRONG_CODE, "验证码验证失败");
				}
				setPassword(user, request.get("password"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// 修改密码：id2 是验证码，password 是原密码
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/updatepwd", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject user = ApiServer.store().find("user", "cellphone", request.get("username"));
				if (user == null || request.getUserId() == null || !request.getUserId().equals(id(user))) {
					return message(ApiServer.NOT_FOUND, "用户不存在");
				}
				if (!user.get("password").getAsString().equals(request.get("password"))) {
					return message(ApiServer.WRONG_PASSWORD, "原密码错误");
				}
				if (request.get("newPassword") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				if (!useCode(request.get("username"), request.get("id2"))) {
					return message(ApiServer.WRONG_CODE, "验证码验证失败");
				}
				setPassword(user, request.get("newPassword"));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/findByID", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject user = ApiServer.store().find("user", "id", request.get("id"));
				if (user == null) {
					return message(ApiServer.NOT_FOUND, "信息不存在");
				}
				// the app keeps its own answer as the session's UserInfo: it carries the ssid
				JsonObject data = userView(user);
				if (id(user).equals(request.getUserId())) {
					data.addProperty("ssid", request.get("ssid"));
				}
				return answer(data);
			}
		});
		// 个人实名认证：保存后进入审核
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/savePerson", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject user = ApiServer.store().find("user", "id", request.getUserId());
				if (user == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (request.get("realname") == null || request.get("idcardNo") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				synchronized (ApiServer.store()) {
					for (String key : new String[] { "realname", "idcardNo", "address", "telephone" }) {
						user.addProperty(key, request.get(key));
					}
					user.addProperty("idcardFacePicUrl", photo(request, "idcardFacePicStream", "idcardFacePicType", "idcardFacePicUrl"));
					user.addProperty("idcardBackPicUrl", photo(request, "idcardBackPicStream", "idcardBackPicType", "idcardBackPicUrl"));
					user.addProperty("auditingState", "0");
				}
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// 名片：id 是用户的 id 或我的一条收藏的 id
		ApiServer.register(ApiServer.FREIGHT + "mobi/userinfo/detail", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				String target = request.get("id");
				JsonObject collected = ApiServer.store().find("collection", "id", target);
				if (collected != null && mine(request, collected)) {
					target = collected.get("collectionId").getAsString();
				}
				JsonObject user = ApiServer.store().find("user", "id", target);
				if (user == null) {
					return message(ApiServer.NOT_FOUND, "信息不存在");
				}
				collected = myCollection(request, target);
				JsonObject data = new JsonObject();
				data.addProperty("id", collected == null ? null : id(collected));
				data.addProperty("collectionId", target);
				data.addProperty("isCollected", collected == null ? 0 : 1);
				data.add("userinfo", userView(user));
				data.add("vehicleinfoList", vehicles(target));
				return answer(data);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/companyinfo/findByID", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject company = ApiServer.store().find("company", "userId", request.get("id"));
				return company == null ? message(ApiServer.NOT_FOUND, "暂未认证") : answer(company.deepCopy());
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/companyinfo/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (ApiServer.store().find("company", "userId", request.getUserId()) != null) {
					return message(ApiServer.EXISTS, "数据已存在");
				}
				if (request.get("companyName") == null || request.get("licensePhoneArray") == null
						|| request.get("officePhoneArray") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				JsonObject company = new JsonObject();
				company.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				saveCompany(request, company);
				ApiServer.store().add("company", company);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/companyinfo/update", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject company = ApiServer.store().find("company", "id", request.get("id"));
				if (company == null || !mine(request, company)) {
					return message(ApiServer.NOT_FOUND, "信息不存在");
				}
				synchronized (ApiServer.store()) {
					saveCompany(request, company);
				}
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/useraccount/findByID", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject account = ApiServer.store().find("account", "userId", request.get("id"));
				if (account == null) {
					return message(ApiServer.NOT_FOUND, "请完善账户信息");
				}
				// 结算资料完整："我的账户"必填的账户名称、开户银行、银行账号都已填写
				JsonObject data = account.deepCopy();
				boolean whole = !Json.text(account, "accountBankAccountName").isEmpty() && !Json.text(account, "accountBankName").isEmpty()
						&& !Json.text(account, "accountBankCardNo").isEmpty();
				data.addProperty("isIntegrity", whole ? "1" : "0");
				return answer(data);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/useraccount/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				synchronized (ApiServer.store()) {
					JsonObject account = ApiServer.store().find("account", "userId", request.getUserId());
					if (account == null) {
						account = new JsonObject();
						account.addProperty("userId", request.getUserId());
						account.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
						ApiServer.store().add("account", account);
					}
					for (String key : new String[] { "accountBankName", "accountBankCardNo", "accountBankAccountName",
							"unitName", "taxpayerNumber", "registAddress", "invoiceTelephone", "bankName", "bankCardNo",
							"accountName", "invoiceConsignee", "accountTelephone", "invoiceZipcode", "invoiceLocation",
							"invoiceLocationCode", "invoiceAddress" }) {
						account.addProperty(key, request.get(key));
					}
				}
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/collectioninfo/save", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				if (request.getUserId() == null) {
					return ApiServer.status(ApiServer.SSID_INVALID);
				}
				if (request.get("collectionId") == null || request.get("collectionType") == null) {
					return ApiServer.status(ApiServer.BAD_PARAMETER);
				}
				if (myCollection(request, request.get("collectionId")) != null) {
					return message(ApiServer.EXISTS, "已收藏");
				}
				JsonObject collection = new JsonObject();
				collection.addProperty("collectionId", request.get("collectionId"));
				collection.addProperty("collectionType", request.get("collectionType"));
				collection.addProperty("userId", request.getUserId());
				collection.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
				ApiServer.store().add("collection", collection);
				return ApiServer.status(ApiServer.SUCCESS);
			}
		});
		// 删除收藏：id 是收藏的 id，或被收藏的用户、专线的 id
		ApiServer.Handler delete = new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				JsonObject collection = ApiServer.store().find("collection", "id", request.get("id"));
				if (collection == null || !mine(request, collection)) {
					collection = myCollection(request, request.get("id"));
				}
				if (collection == null) {
					return message(ApiServer.NOT_FOUND, "信息不存在");
				}
				ApiServer.store().remove("collection", id(collection));
				return ApiServer.status(ApiServer.SUCCESS);
			}
		};
		ApiServer.register(ApiServer.FREIGHT + "mobi/collectioninfo/del", delete);
		ApiServer.register(ApiServer.FREIGHT + "mobi/collectioninfo/cancelCollection", delete);
		// 我的收藏：type 1 用户，2 专线
		ApiServer.register(ApiServer.FREIGHT + "mobi/collectioninfo/findByPage", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) {
				List<JsonObject> items = new ArrayList<JsonObject>();
				for (JsonObject collection : ApiServer.store().all("collection")) {
					if (!mine(request, collection) || !collection.get("collectionType").getAsString().equals(request.get("type"))) {
						continue;
					}
					String target = collection.get("collectionId").getAsString();
					JsonObject item = new JsonObject();
					item.addProperty("id", id(collection));
					item.addProperty("collectionId", target);
					item.addProperty("isCollected", 1);
					if ("1".equals(request.get("type"))) {
						JsonObject user = ApiServer.store().find("user", "id", target);
						item.add("userinfo", user == null ? null : userView(user));
					} else {
						JsonObject line = ApiServer.store().find("line", "id", target);
						JsonObject dto = line == null ? null : line.deepCopy();
						if (dto != null) {
							// the places as the line's owner names its codes
							for (String place : new String[] { "pickupLocation", "destinaLocation" }) {
								JsonElement code = line.get(place + "Code");
								dto.addProperty(place, code == null || code.isJsonNull() ? "" : Names.area(code.getAsString(), false));
							}
							// its vehicle and publisher as the line's own answers give them
							for (Map.Entry<String, JsonElement> e : LineStorageHandlers.lineInfo(line, null).entrySet()) {
								dto.add(e.getKey(), e.getValue());
							}
							dto.add("publisher", dto.get("nickName"));
							dto.add("carbodyCondition", dto.get("bodyCondition"));
						}
						item.add("collectionInfoLineDTO", dto);
					}
					items.add(item);
				}
				if (items.isEmpty()) {
					return message(ApiServer.NO_DATA, "暂无数据");
				}
				return answer(ApiServer.page(items, request.get("currentpage"), request.get("currentnum")));
			}
		});
		ApiServer.register(ApiServer.FREIGHT + "mobi/systemintroduces/distubutenotice", new ApiServer.Handler() {
			@Override
			public JsonObject handle(ApiRequest request) throws IOException {
				byte[] json = Files.readAllBytes(ApiServer.dataFile("systemintroduces.json").toPath());
				JsonElement text = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject()
						.get(String.valueOf(request.get("id")));
				return text == null ? message(ApiServer.NOT_FOUND, "信息不存在") : answer(text);
			}
		});
	}

	private static String id(JsonObject item) {
		return item == null ? null : item.get("id").getAsString();
	}

	/** The user as UserInfo reads it, without the password. */
	private static JsonObject userView(JsonObject user) {
		JsonObject view = user.deepCopy();
		view.remove("password");
		return view;
	}

	/** The user with a new session's ssid, as login and register answer it. */
	private static JsonObject session(JsonObject user) {
		JsonObject data = userView(user);
		data.addProperty("ssid", ApiServer.store().login(id(user)));
		return data;
	}

	private static synchronized void setPassword(JsonObject user, String password) {
		user.addProperty("password", password);
	}

	/** True when the code is the last one issued to the phone; a right code is used up. */
	private static boolean useCode(String phone, String code) {
		JsonObject issued = ApiServer.store().find("smscode", "phone", phone);
		if (issued == null || code == null || !code.equals(issued.get("code").getAsString())) {
			return false;
		}
		return ApiServer.store().remove("smscode", id(issued));
	}

	private static boolean mine(ApiRequest request, JsonObject item) {
		return item.has("userId") && item.get("userId").getAsString().equals(request.getUserId());
	}

	/** My collection of the user or line with the given id; null when I have none. */
	private static JsonObject myCollection(ApiRequest request, String target) {
		for (JsonObject collection : ApiServer.store().all("collection")) {
			if (mine(request, collection) && collection.get("collectionId").getAsString().equals(target)) {
				return collection;
			}
		}
		return null;
	}

	/** The user's vehicles as Vehicleinfo reads them. */
	private static JsonArray vehicles(String userId) throws IOException {
		JsonArray items = new JsonArray();
		for (JsonObject item : ApiServer.store().all("vehicle")) {
			if (item.has("userId") && item.get("userId").getAsString().equals(userId)) {
				items.add(VehicleBiddingHandlers.view(item));
			}
		}
		return items;
	}

	/** A new photo's stream is kept and its URL answered; without one the given URL stays. */
	private static String photo(ApiRequest request, String stream, String type, String url) {
		return request.get(stream) == null ? request.get(url) : FileHandler.keep(request.get(stream), request.get(type));
	}

	private static void saveCompany(ApiRequest request, JsonObject company) {
		for (String key : new String[] { "cellphone", "companyAddress", "companyName", "contactName", "licenseNo",
				"licensePhoneType", "officePhoneType", "organizationCode", "registration", "telephone" }) {
			company.addProperty(key, request.get(key));
		}
		company.addProperty("userId", request.getUserId());
		company.addProperty("licensePhone", photo(request, "licensePhoneArray", "licensePhoneType", "licensePhone"));
		company.addProperty("officePhone", photo(request, "officePhoneArray", "officePhoneType", "officePhone"));
		company.addProperty("auditingState", 0);
		company.remove("auditingRemark");
	}
}
