/*
 * Gathers a collection id and type through setters and exposes them as a two-entry string map,
 * alongside the fixed API path and the response class that the shared JSON request base reads.
 * Both setters should run before GetParameters reads the fields.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CollectUserResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/collectioninfo/save; the reply is parsed as CollectUserResponse.
 */
public class CollectUserRequest extends XtbdHttpJsonRequest<CollectUserResponse> {
	private static final String APIPATH = "mobi/collectioninfo/save";
	private String collectionId;
	private String collectionType;

	public CollectUserRequest(Response.Listener<CollectUserResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the given method and url as they are. GetApiPath still returns APIPATH, not this
	 * url.
	 */
	public CollectUserRequest(int method, String url, Response.Listener<CollectUserResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The keys mirror the field names exactly. A field whose setter was never called still
		// produces its key, mapped to null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("collectionId", collectionId);
		map.put("collectionType", collectionType);
		return map;
	}

	@Override
	public Class<CollectUserResponse> getResponseClass() {
		return CollectUserResponse.class;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}
}
