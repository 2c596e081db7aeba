package com.garteno.xtbd.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * API server stand-in for tests and the start: the in-memory data of the server. Every entity
 * (e.g. "user", "goods", "order") is a list of JSON objects, each given an "id" when added;
 * sessions map an ssid to its user's id.
 */
public class Store {

	private final Map<String, List<JsonObject>> mLists = new HashMap<String, List<JsonObject>>();
	private final Map<String, String> mSessions = new HashMap<String, String>();
	private long mNextId = 1;

	/** Adds an item to the entity's list, giving it a new "id". */
	public synchronized JsonObject add(String entity, JsonObject item) {
		item.addProperty("id", String.valueOf(mNextId++));
		list(entity).add(item);
		return item;
	}

	/** A copy of the entity's items, in the order they were added. */
	public synchronized List<JsonObject> all(String entity) {
		return new ArrayList<JsonObject>(list(entity));
	}

	/** The first item whose field has the given value as text; null when there is none. */
	public synchronized JsonObject find(String entity, String field, String value) {
		for (JsonObject item : list(entity)) {
			JsonElement e = item.get(field);
			if (e != null && e.isJsonPrimitive() && e.getAsString().equals(value)) {
				return item;
			}
		}
		return null;
	}

	public synchronized boolean remove(String entity, String id) {
		return list(entity).remove(find(entity, "id", id));
	}

	/** Opens a session for the user and returns its ssid. */
	public synchronized String login(String userId) {
		String ssid = UUID.randomUUID().toString().replace("-", "");
		mSessions.put(ssid, userId);
		return ssid;
	}

	public synchronized void logout(String ssid) {
		mSessions.remove(ssid);
	}

	public synchronized boolean isSession(String ssid, String userId) {
		return ssid != null && userId != null && userId.equals(mSessions.get(ssid));
	}

	private List<JsonObject> list(String entity) {
		List<JsonObject> list = mLists.get(entity);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			mLists.put(entity, list);
		}
		return list;
	}
}
