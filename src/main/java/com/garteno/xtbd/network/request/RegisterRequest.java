/*
 * Collects sign-up data into a POST of eight string fields for the registration endpoint. The
 * caller fills the fields through one setter each and hands the request on. GetParameters copies
 * them, unchanged, into a new map when it runs. Nothing here validates or combines the fields, so
 * any check on their contents happens outside this class.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.RegisterResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userinfo/register; the reply is parsed as RegisterResponse.
 */
public class RegisterRequest extends XtbdHttpJsonRequest<RegisterResponse> {
	private static final String APIPATH = "mobi/userinfo/register";
	private String cellphone;
	private String nickname;
	/**
	 * Stored and sent exactly as passed to setPassword; this class applies no transformation to
	 * it.
	 */
	private String password;
	private String refereePhone;
	private String userLocation;
	private String userLocationCode;
	private String userTypeId;
	private String verificationCode;

	public RegisterRequest(Response.Listener<RegisterResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public RegisterRequest(int method, String url, Response.Listener<RegisterResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Each of the eight keys is put even when its field is null. For example, a registration
		// without a referee sends refereePhone=null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cellphone", cellphone);
		map.put("nickname", nickname);
		map.put("password", password);
		map.put("refereePhone", refereePhone);
		map.put("userLocation", userLocation);
		map.put("userLocationCode", userLocationCode);
		map.put("userTypeId", userTypeId);
		map.put("verificationCode", verificationCode);
		return map;
	}

	@Override
	public Class<RegisterResponse> getResponseClass() {
		return RegisterResponse.class;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRefereePhone(String refereePhone) {
		this.refereePhone = refereePhone;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public void setUserLocationCode(String userLocationCode) {
		this.userLocationCode = userLocationCode;
	}

	public void setUserTypeId(String userTypeId) {
		this.userTypeId = userTypeId;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
