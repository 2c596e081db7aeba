package com.garteno.xtbd.stub.api;

import com.google.gson.JsonObject;

/**
 * API server stand-in for tests and the start: the account paths (mobi/userinfo/…). Users are the
 * store's entity "user", kept with the fields of the app's UserInfo plus "password".
 */
public class AccountHandlers {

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
				JsonObject data = user.deepCopy();
				data.remove("password");
				data.addProperty("ssid", ApiServer.store().login(user.get("id").getAsString()));
				JsonObject answer = ApiServer.status(ApiServer.SUCCESS);
				answer.add("data", data);
				return answer;
			}
		});
	}
}
