/*
 * Asks for one car source by id. setId fills the only parameter, and the reply is typed as
 * CarSourceInfoResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarSourceInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/carsource/findById; the reply is parsed as CarSourceInfoResponse.
 */
public class CarSourceInfoRequest extends XtbdHttpJsonRequest<CarSourceInfoResponse> {
	private static final String APIPATH = "mobi/carsource/findById";
	private String id;

	public CarSourceInfoRequest(Response.Listener<CarSourceInfoResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * A caller-chosen method and url go to the base in place of POST and APIPATH.
	 */
	public CarSourceInfoRequest(int method, String url, Response.Listener<CarSourceInfoResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The map holds just id; without setId the value sent is null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	@Override
	public Class<CarSourceInfoResponse> getResponseClass() {
		return CarSourceInfoResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}
}
