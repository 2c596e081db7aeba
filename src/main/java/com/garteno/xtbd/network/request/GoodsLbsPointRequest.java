/*
 * Sends an info type with a latitude and longitude as three string entries, the same key set as
 * GoodsLbsByAllPointRequest but to its own path and with its own response class. Each setter
 * should run before GetParameters reads the fields.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsLbsPointResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/goodssource/findLbsPoint; the reply is parsed as GoodsLbsPointResponse.
 */
public class GoodsLbsPointRequest extends XtbdHttpJsonRequest<GoodsLbsPointResponse> {
	private static final String APIPATH = "mobi/goodssource/findLbsPoint";
	private String infoType;
	/**
	 * Coordinates are plain strings, passed on in whatever format the caller supplies.
	 */
	private String lat;
	private String lng;

	public GoodsLbsPointRequest(Response.Listener<GoodsLbsPointResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Hands the given method and url to the base class, yet GetApiPath keeps returning APIPATH.
	 */
	public GoodsLbsPointRequest(int method, String url, Response.Listener<GoodsLbsPointResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Unset fields are still written, with null values under their keys.
		Map<String, String> map = new HashMap<String, String>();
		map.put("infoType", infoType);
		map.put("lat", lat);
		map.put("lng", lng);
		return map;
	}

	@Override
	public Class<GoodsLbsPointResponse> getResponseClass() {
		return GoodsLbsPointResponse.class;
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
