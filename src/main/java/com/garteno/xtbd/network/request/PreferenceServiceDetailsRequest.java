/*
 * Fetches one record by id through a POST built from two string fields. The setters fill id and
 * state. GetParameters copies them into a fresh map each time it runs, so a value set after a
 * first call shows up in the next one.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PreferenceServiceDetailsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/preferenceservice/findById; the reply is parsed as PreferenceServiceDetailsResponse.
 */
public class PreferenceServiceDetailsRequest extends XtbdHttpJsonRequest<PreferenceServiceDetailsResponse> {
	private static final String APIPATH = "mobi/preferenceservice/findById";
	private String id;
	private String state;

	public PreferenceServiceDetailsRequest(Response.Listener<PreferenceServiceDetailsResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Method and url come from the caller here instead of POST and APIPATH.
	 */
	public PreferenceServiceDetailsRequest(int method, String url, Response.Listener<PreferenceServiceDetailsResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Both keys are always put; with only setId("7") called the map is {id=7, state=null}.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("state", state);
		return map;
	}

	@Override
	public Class<PreferenceServiceDetailsResponse> getResponseClass() {
		return PreferenceServiceDetailsResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(String state) {
		this.state = state;
	}
}
