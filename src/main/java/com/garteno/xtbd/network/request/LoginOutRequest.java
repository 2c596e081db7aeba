/*
 * Builds a POST request to the logout endpoint that carries a single id parameter and reads the
 * reply as LoginOutResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.LoginOutResponse;

import java.util.HashMap;
import java.util.Map;

public class LoginOutRequest extends XtbdHttpJsonRequest<LoginOutResponse> {
	private static final String APIPATH = "mobi/userinfo/logout";
	@Override
	public String GetApiPath() {
		return APIPATH;
	}


	/**
	 * Sent under the key "id". It is null until setId runs, and is then sent as a null value.
	 */
	private String id;
	
	public LoginOutRequest(Response.Listener<LoginOutResponse> listener,
						   Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller choose the method and address. GetApiPath still returns APIPATH.
	 */
	public LoginOutRequest(int method, String testURL,
			Response.Listener<LoginOutResponse> listener, Response.ErrorListener errorListener) {
		super(method, testURL, listener, errorListener);
	}

	@Override
	public Class<LoginOutResponse> getResponseClass() {
		return LoginOutResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("id", id);
		return m;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
