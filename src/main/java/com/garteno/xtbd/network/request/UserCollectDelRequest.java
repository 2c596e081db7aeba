/*
 * Sends a POST to the collection delete path with a single form field, id, and parses the reply
 * into UserCollectDelResponse for the listeners given at construction. GetParameters reads id each
 * time it is called, so the map holds whatever id is set at that moment.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UserCollectDelResponse;

import java.util.HashMap;
import java.util.Map;

/**删除收藏请求.
 * 
 */
public class UserCollectDelRequest extends XtbdHttpJsonRequest<UserCollectDelResponse> {

	private final static String APIPATH = "mobi/collectioninfo/del";
	private String id;
	
	
	/**
	 * Lets a caller pick the method and url. GetApiPath still returns APIPATH.
	 */
	public UserCollectDelRequest(int method, String url,
			Response.Listener<UserCollectDelResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	
	public UserCollectDelRequest(
			Response.Listener<UserCollectDelResponse> listener,
			Response.ErrorListener errorListener) {
		// Defaults to POST and uses the relative path as the url.
		this(Method.POST, APIPATH, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The only key. A null id is put in as a null value, not skipped and not turned into text.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		return params;
	}

	@Override
	public Class<UserCollectDelResponse> getResponseClass() {
		return UserCollectDelResponse.class;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
