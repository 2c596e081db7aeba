/*
 * Adds a test user to ApiServer's store when none has that phone, then logs the user in through
 * the app's own LoginRequest and blocks until the answer arrives. The answer's data becomes the
 * application's UserInfo and sets its identity flag, so screens built afterwards act for that
 * user. login calls user first, so the account exists with PASSWORD before the request is sent.
 */
package com.garteno.xtbd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.request.LoginRequest;
import com.garteno.xtbd.network.response.LoginResponse;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.util.WebUtils;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/**
 * Starts a job's test logged in as LoginActivity leaves it: the stand-in's login answer is the
 * application's UserInfo.
 */
public final class Session {

	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	private Session() {
	}

	/** Adds the user to the stand-in's store once. */
	public static JsonObject user(String phone) throws Exception {
		ApiServer.start();
		// The lookup is by cellphone, so a second call for the same phone adds nothing and returns
		// what the store finds.
		JsonObject user = ApiServer.store().find("user", "cellphone", phone);
		if (user == null) {
			user = new JsonObject();
			user.addProperty("cellphone", phone);
			user.addProperty("username", phone);
			user.addProperty("password", PASSWORD);
			user.addProperty("realname", "张三");
			user.addProperty("nickname", "张三");
			user.addProperty("userTypeId", "11");
			user.addProperty("starCert", "2");
			user.addProperty("companyCert", "0");
			user.addProperty("storageCert", "0");
			user.addProperty("vipCert", "0");
			user.addProperty("memberState", "0");
			user.addProperty("creditRating", "3");
			user.addProperty("address", "辽宁省沈阳市");
			ApiServer.store().add("user", user);
		}
		return user;
	}

	public static UserInfo login() throws Exception {
		return login(PHONE);
	}

	public static UserInfo login(String phone) throws Exception {
		user(phone);
		// A one-slot array lets the anonymous listener hand its answer out; Waits.until polls it
		// and throws "timed out" after 15 seconds.
		final LoginResponse[] answer = new LoginResponse[1];
		LoginRequest request = new LoginRequest(new Response.Listener<LoginResponse>() {
			@Override
			public void onResponse(LoginResponse response) {
				answer[0] = response;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// An error answer fails the test here rather than leaving the wait to time out.
				throw new AssertionError(error);
			}
		});
		request.setUsername(phone);
		request.setPassword(PASSWORD);
		WebUtils.doPost(request);
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
		XtbdApplication app = XtbdApplication.getInstance();
		// Type "11", which user writes by default, gives identity 1; any other type, such as "12",
		// gives 0.
		app.setSerIdentity("11".equals(answer[0].getData().getUserTypeId()) ? 1 : 0);
		app.myUserInfo = answer[0].getData();
		return app.myUserInfo;
	}
}
