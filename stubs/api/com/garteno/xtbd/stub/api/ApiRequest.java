package com.garteno.xtbd.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * API server stand-in for tests and the start: one request as a handler sees it. The parameters
 * come from the query string and from the body, a JSON object (XtbdHttpJsonRequest,
 * XtbdHttpJsonFileRequest) or form fields (XtbdHttpRequest); form values are kept as strings.
 */
public class ApiRequest {

	private final String mPath;
	private final JsonObject mParams;

	public ApiRequest(String path, JsonObject params) {
		mPath = path;
		mParams = params;
	}

	static ApiRequest read(HttpExchange exchange) throws IOException {
		JsonObject params = new JsonObject();
		addForm(params, exchange.getRequestURI().getRawQuery());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
				params.add(e.getKey(), e.getValue());
			}
		} else {
			addForm(params, body);
		}
		return new ApiRequest(exchange.getRequestURI().getPath(), params);
	}

	private static void addForm(JsonObject params, String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** The full path, e.g. /freight-api/api/mobi/dictionary/findAll. */
	public String getPath() {
		return mPath;
	}

	/** All parameters as sent. */
	public JsonObject getParams() {
		return mParams;
	}

	/** A parameter as text; null when it is missing, null or empty. */
	public String get(String key) {
		JsonElement value = mParams.get(key);
		if (value == null || value.isJsonNull()) {
			return null;
		}
		String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
		return text.isEmpty() ? null : text;
	}

	/** The user of a valid session; null when the request carries none (validation=no). */
	public String getUserId() {
		return ApiServer.store().isSession(get("ssid"), get("userId")) ? get("userId") : null;
	}
}
