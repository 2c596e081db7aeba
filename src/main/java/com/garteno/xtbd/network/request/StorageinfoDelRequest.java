/*
 * Deletes a storage record named by id. The caller sets id, and GetParameters sends it as the only
 * parameter in a new map. One request object carries one id.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.StorageinfoDelResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/storageinfo/del; the reply is parsed as StorageinfoDelResponse.
 */
public class StorageinfoDelRequest extends XtbdHttpJsonRequest<StorageinfoDelResponse> {
	private static final String APIPATH = "mobi/storageinfo/del";
	private String id;

	public StorageinfoDelRequest(Response.Listener<StorageinfoDelResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller replace POST and APIPATH; GetApiPath still returns APIPATH.
	 */
	public StorageinfoDelRequest(int method, String url, Response.Listener<StorageinfoDelResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// If setId was never called, the map is {id=null}; nothing here stops the request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	@Override
	public Class<StorageinfoDelResponse> getResponseClass() {
		return StorageinfoDelResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}
}
