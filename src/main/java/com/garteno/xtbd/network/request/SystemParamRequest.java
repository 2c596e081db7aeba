/*
 * Fetches all system parameters with a POST that carries no parameters. The class has no fields or
 * setters, so constructing it with listeners is all a caller does before sending it.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SystemParamResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/systemparam/findAll; the reply is parsed as SystemParamResponse.
 */
public class SystemParamRequest extends XtbdHttpJsonRequest<SystemParamResponse> {
	private static final String APIPATH = "mobi/systemparam/findAll";

	public SystemParamRequest(Response.Listener<SystemParamResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public SystemParamRequest(int method, String url, Response.Listener<SystemParamResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Returns a new empty map on each call, so a caller gets zero entries rather than null.
		Map<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public Class<SystemParamResponse> getResponseClass() {
		return SystemParamResponse.class;
	}
}
