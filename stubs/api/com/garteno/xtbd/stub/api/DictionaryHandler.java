package com.garteno.xtbd.stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * API server stand-in for tests and the start: mobi/dictionary/findAll. It answers the version and
 * data of dictionary.json beside it ({"status":0,"version":…,"data":{ one list per category }}),
 * or, when the app already holds that version, status NO_DATA, on which the app keeps what it
 * stored (it saves only a status 0 answer, which must carry every list).
 */
public class DictionaryHandler implements ApiServer.Handler {

	private final JsonObject mDictionary;

	public DictionaryHandler() throws IOException {
		byte[] json = Files.readAllBytes(ApiServer.dataFile("dictionary.json").toPath());
		mDictionary = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@Override
	public JsonObject handle(ApiRequest request) {
		String version = mDictionary.get("version").getAsString();
		if (version.equals(request.get("version"))) {
			return ApiServer.status(ApiServer.NO_DATA);
		}
		JsonObject answer = ApiServer.status(ApiServer.SUCCESS);
		answer.addProperty("version", version);
		answer.add("data", mDictionary.get("data"));
		return answer;
	}
}
