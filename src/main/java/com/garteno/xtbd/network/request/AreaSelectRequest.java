/*
 * Unlike its neighbours, this class extends XtbdHttpRequest rather than the JSON variant and
 * defaults to GET. It sends no parameters and parses the reply as AreaSelectResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpRequest;
import com.garteno.xtbd.network.response.AreaSelectResponse;

import java.util.HashMap;
import java.util.Map;

public class AreaSelectRequest extends XtbdHttpRequest<AreaSelectResponse> {
	private static final String APIPATH = "index.php/appsever/area/getarea";
	private String token;

	/**
	 * This constructor passes a fixed server base ahead of url. The listener-only constructor
	 * gives the base class just the method and the path.
	 */
	public AreaSelectRequest(int method, String url, Response.Listener<AreaSelectResponse> listener, Response.ErrorListener errorListener) {
		super(method, "http://203.0.113.10/server/", url, listener, errorListener);
	}

	public AreaSelectRequest(Response.Listener<AreaSelectResponse> listener, Response.ErrorListener errorListener) {
		super(Method.GET, APIPATH, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public Class<AreaSelectResponse> getResponseClass() {
		return AreaSelectResponse.class;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
