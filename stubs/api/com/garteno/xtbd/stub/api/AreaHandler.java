package com.garteno.xtbd.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * API server stand-in for tests and the start: mobi/divisioninfo/findAll. It answers the divisions
 * of areas.json beside it ({"status":0,"version":…,"data":[…]}); an app that already holds that
 * version gets an empty list, which it reads as "up to date".
 */
public class AreaHandler implements ApiServer.Handler {

	private final JsonObject mAreas;

	public AreaHandler() throws IOException {
		byte[] json = Files.readAllBytes(ApiServer.dataFile("areas.json").toPath());
		mAreas = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@Override
	public JsonObject handle(ApiRequest request) {
		String version = mAreas.get("version").getAsString();
		JsonObject answer = ApiServer.status(ApiServer.SUCCESS);
		answer.addProperty("version", version);
		answer.add("data", version.equals(request.get("version")) ? new JsonArray() : mAreas.get("data"));
		return answer;
	}
}
