/*
 * Sends an info type plus a latitude and longitude, all as strings, and exposes them as a
 * three-entry map to the shared JSON request base. Unlike GoodsLbsRequest, it carries no paging
 * fields. The setters must run before GetParameters, which reads the fields when called.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsLbsByAllPointResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/goodssource/findLbsByAllPoint; the reply is parsed as GoodsLbsByAllPointResponse.
 */
public class GoodsLbsByAllPointRequest extends XtbdHttpJsonRequest<GoodsLbsByAllPointResponse> {
	private static final String APIPATH = "mobi/goodssource/findLbsByAllPoint";
	private String infoType;
	/**
	 * Latitude and longitude are stored as text, so the caller decides the decimal format. No
	 * parsing or range check happens here.
	 */
	private String lat;
	private String lng;

	public GoodsLbsByAllPointRequest(Response.Listener<GoodsLbsByAllPointResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the method and url through unchanged, while GetApiPath stays fixed at APIPATH.
	 */
	public GoodsLbsByAllPointRequest(int method, String url, Response.Listener<GoodsLbsByAllPointResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Three keys are always present. Any field left unset maps to null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("infoType", infoType);
		map.put("lat", lat);
		map.put("lng", lng);
		return map;
	}

	@Override
	public Class<GoodsLbsByAllPointResponse> getResponseClass() {
		return GoodsLbsByAllPointResponse.class;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
