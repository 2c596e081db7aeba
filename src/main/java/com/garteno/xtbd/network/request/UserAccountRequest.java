/*
 * Sends a single id for the findByID lookup; set it with setId before sending, and
 * getResponseClass names UserAccountResponse as the reply type.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UserAccountResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/useraccount/findByID; the reply is parsed as UserAccountResponse.
 */
public class UserAccountRequest extends XtbdHttpJsonRequest<UserAccountResponse> {
	private static final String APIPATH = "mobi/useraccount/findByID";
	private String id;

	public UserAccountRequest(Response.Listener<UserAccountResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Takes an explicit method and url; GetApiPath keeps returning APIPATH regardless of the url
	 * passed.
	 */
	public UserAccountRequest(int method, String url, Response.Listener<UserAccountResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The map always has the id key, with a null value if setId was never called.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	@Override
	public Class<UserAccountResponse> getResponseClass() {
		return UserAccountResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}
}
