/*
 * Carries the phone number, new password and verification code for a password reset as three
 * string fields. They are copied into a new map each time GetParameters runs. All three setters
 * should be called first. Nothing here checks that a value is present or well formed.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.ForgetPasswordResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userinfo/forgetpwd; the reply is parsed as ForgetPasswordResponse.
 */
public class ForgetPasswordRequest extends XtbdHttpJsonRequest<ForgetPasswordResponse> {
	private static final String APIPATH = "mobi/userinfo/forgetpwd";
	private String cellphone;
	private String password;
	private String verificationCode;

	public ForgetPasswordRequest(Response.Listener<ForgetPasswordResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the caller's method and url, though GetApiPath still answers with APIPATH.
	 */
	public ForgetPasswordRequest(int method, String url, Response.Listener<ForgetPasswordResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The password goes into the map exactly as given, with no hashing or encoding in this
		// class. An unset field is sent as a null value under its key.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cellphone", cellphone);
		map.put("password", password);
		map.put("verificationCode", verificationCode);
		return map;
	}

	@Override
	public Class<ForgetPasswordResponse> getResponseClass() {
		return ForgetPasswordResponse.class;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
