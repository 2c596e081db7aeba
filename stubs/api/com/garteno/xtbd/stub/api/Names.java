package com.garteno.xtbd.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garteno.xtbd.stub.api.Json.text;

/**
 * API server stand-in for tests and the start: the names the handlers show for stored codes, the
 * divisions of areas.json and the dictionary of dictionary.json, each read once.
 */
final class Names {

	private static Map<String, JsonObject> sAreas;
	private static JsonObject sLists;
	private static Map<String, String> sDictionary;

	private Names() {
	}

	/** The division of a code; null when there is none. */
	static JsonObject division(String code) {
		read();
		return sAreas.get(code);
	}

	/**
	 * The division's names from province down, joined by "/" ("辽宁省/沈阳市/和平区"); shortName: the
	 * province's short name ("LN/沈阳市/和平区"); "" when the code names none.
	 */
	static String area(String code, boolean shortName) {
		List<String> names = new ArrayList<String>();
		for (JsonObject area = division(code); area != null; area = division(text(area, "pid"))) {
			boolean province = "1".equals(text(area, "divisionType"));
			names.add(0, text(area, province && shortName ? "divisionNameJp" : "divisionName"));
		}
		return String.join("/", names);
	}

	/** The name of a dictionary item of any list (ids are unique across lists); "" when unknown. */
	static String dictionary(String id) {
		read();
		String name = sDictionary.get(id);
		return name == null ? "" : name;
	}

	/** The id of the item of that name in one dictionary list; "" when there is none. */
	static String dictionaryId(String list, String name) {
		read();
		for (JsonElement e : sLists.getAsJsonArray(list)) {
			if (text(e.getAsJsonObject(), "ditName").equals(name)) {
				return text(e.getAsJsonObject(), "id");
			}
		}
		return "";
	}

	private static synchronized void read() {
		if (sDictionary != null) {
			return;
		}
		Map<String, JsonObject> areas = new HashMap<String, JsonObject>();
		for (JsonElement e : Json.read("areas.json").getAsJsonArray("data")) {
			areas.put(text(e.getAsJsonObject(), "id"), e.getAsJsonObject());
		}
		JsonObject lists = Json.read("dictionary.json").getAsJsonObject("data");
		Map<String, String> dictionary = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> list : lists.entrySet()) {
			for (JsonElement e : list.getValue().getAsJsonArray()) {
				dictionary.put(text(e.getAsJsonObject(), "id"), text(e.getAsJsonObject(), "ditName"));
			}
		}
		sAreas = areas;
		sLists = lists;
		sDictionary = dictionary;
	}
}
