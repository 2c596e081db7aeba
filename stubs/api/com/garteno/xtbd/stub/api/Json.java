package com.garteno.xtbd.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** API server stand-in: the small JSON helpers that several handler files share. */
class Json {

	/** A field of an item as text; a field not there or null is "". */
	static String text(JsonObject item, String field) {
		JsonElement e = item.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A success answer carrying data. */
	static JsonObject answer(JsonElement data) {
		JsonObject answer = ApiServer.status(ApiServer.SUCCESS);
		answer.add("data", data);
		return answer;
	}
}
