package com.garteno.xtbd.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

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

	/** An answer of the status with the content the app shows. */
	static JsonObject message(int status, String content) {
		JsonObject answer = ApiServer.status(status);
		answer.addProperty("content", content);
		return answer;
	}

	/** The stored items of the entity, the newest first. */
	static List<JsonObject> newestFirst(String entity) {
		List<JsonObject> items = ApiServer.store().all(entity);
		Collections.reverse(items);
		return items;
	}

	/** A data file beside the handlers, read as a JSON object. */
	static JsonObject read(String name) {
		try {
			byte[] json = Files.readAllBytes(ApiServer.dataFile(name).toPath());
			return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
