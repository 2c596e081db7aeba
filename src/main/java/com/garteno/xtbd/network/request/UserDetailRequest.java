/*
 * Requests detail for one entry identified by id and type, both plain strings filled through
 * setters before sending; the reply is read as UserDetailResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UserDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userinfo/detail; the reply is parsed as UserDetailResponse.
 */
public class UserDetailRequest extends XtbdHttpJsonRequest<UserDetailResponse> {
	private static final String APIPATH = "mobi/userinfo/detail";
	private String id;
	private String type;

	public UserDetailRequest(Response.Listener<UserDetailResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Caller-chosen method and url are forwarded unchanged; GetApiPath still answers with APIPATH.
	 */
	public UserDetailRequest(int method, String url, Response.Listener<UserDetailResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Both keys are always present in the new map; either value is null if its setter was
		// skipped.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("type", type);
		return map;
	}

	@Override
	public Class<UserDetailResponse> getResponseClass() {
		return UserDetailResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
