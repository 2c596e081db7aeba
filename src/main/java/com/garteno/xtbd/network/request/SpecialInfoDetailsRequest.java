/*
 * Fetches the detail of one line record by id, with a state value alongside. The two fields are
 * set by setters. GetParameters reads them into a fresh map when it runs.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SpecialInfoDetailsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/lineinfo/detail; the reply is parsed as SpecialInfoDetailsResponse.
 */
public class SpecialInfoDetailsRequest extends XtbdHttpJsonRequest<SpecialInfoDetailsResponse> {
	private static final String APIPATH = "mobi/lineinfo/detail";
	private String id;
	private String state;

	public SpecialInfoDetailsRequest(Response.Listener<SpecialInfoDetailsResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * For a caller that needs another method or url; GetApiPath keeps returning APIPATH.
	 */
	public SpecialInfoDetailsRequest(int method, String url, Response.Listener<SpecialInfoDetailsResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Both keys appear on every call; calling only setId("5") gives {id=5, state=null}.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("state", state);
		return map;
	}

	@Override
	public Class<SpecialInfoDetailsResponse> getResponseClass() {
		return SpecialInfoDetailsResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(String state) {
		this.state = state;
	}
}
