/*
 * Tests the shared JSON request handling through DictionaryRequest without a network: hand-written
 * bodies go to parseNetworkResponse, and getBody is decoded back to JSON. request() calls getBody
 * first because parsing reads the send time it stamps. The status field picks the outcome: 0
 * succeeds, 4 gives TokenInvalid, and 7 gives CustomResponseError unless custom handling is
 * switched off. A body that is not JSON gives ParseError. The body test shows that ssid and userId
 * appear only after a user is set on XtbdApplication.
 */
package com.garteno.xtbd.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.exception.TokenInvalid;
import com.garteno.xtbd.network.request.DictionaryRequest;
import com.garteno.xtbd.network.response.DictionaryResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class XtbdHttpJsonRequestTest {

	private DictionaryRequest request() {
		// Null listeners are enough here, because parsing is called directly and nothing is
		// delivered.
		DictionaryRequest request = new DictionaryRequest(null, null);
		// getBody stamps the send time that parsing reads
		request.getBody();
		return request;
	}

	private Response<DictionaryResponse> parse(DictionaryRequest request, String body) {
		// The NetworkResponse is built from the UTF-8 bytes alone, so the Chinese messages and the
		// JSON reach the parser unchanged.
		return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void statusDecidesSuccessOrError() {
		Response<DictionaryResponse> ok = parse(request(), "{\"status\":0,\"version\":\"3\"}");
		assertTrue(ok.isSuccess());
		assertEquals("3", ok.result.getVersion());

		assertTrue(parse(request(), "{\"status\":4}").error instanceof TokenInvalid);

		Response<DictionaryResponse> custom = parse(request(), "{\"status\":7}");
		CustomResponseError error = (CustomResponseError) custom.error;
		assertEquals(7, error.getErrCode());
		assertEquals("操作失败", error.getMessage());

		DictionaryRequest raw = request();
		// With custom handling off, status 7 reaches the caller as a success, while status 4 is
		// still turned into TokenInvalid.
		raw.setHandleCustomErr(false);
		assertTrue(parse(raw, "{\"status\":7}").isSuccess());
		// an invalid token is reported even then
		assertTrue(parse(raw, "{\"status\":4}").error instanceof TokenInvalid);

		assertTrue(parse(request(), "<html>").error instanceof ParseError);
	}

	@Test
	public void bodyCarriesSessionOnlyWhenLoggedIn() {
		DictionaryRequest request = new DictionaryRequest(null, null);
		// The version set on the request is copied into the body as given, next to serverType
		// android.
		request.setVersion("2");
		JsonObject anonymous = body(request);
		assertEquals("no", anonymous.get("validation").getAsString());
		assertFalse(anonymous.has("ssid"));
		assertEquals("2", anonymous.get("version").getAsString());
		assertEquals("android", anonymous.get("serverType").getAsString());

		// A user holding only id and ssid is enough; once it is set on the application, the next
		// body of the same request carries both and drops validation.
		UserInfo user = new Gson().fromJson("{\"id\":\"u1\",\"ssid\":\"s1\"}", UserInfo.class);
		XtbdApplication.getInstance().setMyUserInfo(user);
		JsonObject logged = body(request);
		assertEquals("s1", logged.get("ssid").getAsString());
		assertEquals("u1", logged.get("userId").getAsString());
		assertFalse(logged.has("validation"));
	}

	private JsonObject body(DictionaryRequest request) {
		// getBody returns bytes, which are decoded as UTF-8 and parsed back into a JsonObject so
		// single fields can be checked.
		return new Gson().fromJson(new String(request.getBody(), StandardCharsets.UTF_8), JsonObject.class);
	}
}
