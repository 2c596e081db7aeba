/*
 * Carries a username and password as two string fields and hands them to the shared JSON request
 * base as a map. The reply is bound to LoginResponse. Both setters should run before GetParameters
 * reads them.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userinfo/login; the reply is parsed as LoginResponse.
 */
public class LoginRequest extends XtbdHttpJsonRequest<LoginResponse> {
	private static final String APIPATH = "mobi/userinfo/login";
	private String password;
	private String username;

	public LoginRequest(Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the supplied method and url unchanged, though GetApiPath stays fixed at APIPATH.
	 */
	public LoginRequest(int method, String url, Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The password is placed in the map exactly as given, with no hashing or encoding in this
		// class. An unset credential is sent as a null value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("password", password);
		map.put("username", username);
		return map;
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
