/*
 * Builds a location query around one point. The caller sets infoType, lat and lng, and the
 * overrides hand the base class the path, the parameter map and the reply type.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarLbsByAllPointResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/carsource/findLbsByAllPoint; the reply is parsed as CarLbsByAllPointResponse.
 */
public class CarLbsByAllPointRequest extends XtbdHttpJsonRequest<CarLbsByAllPointResponse> {
	private static final String APIPATH = "mobi/carsource/findLbsByAllPoint";
	private String infoType;
	private String lat;
	private String lng;

	public CarLbsByAllPointRequest(Response.Listener<CarLbsByAllPointResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the caller's method and url to the base instead of POST and APIPATH, though
	 * GetApiPath still returns APIPATH.
	 */
	public CarLbsByAllPointRequest(int method, String url, Response.Listener<CarLbsByAllPointResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A fresh map is built on each call from the current fields, so the setters must run
		// before it is read; unset fields go in as null values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("infoType", infoType);
		map.put("lat", lat);
		map.put("lng", lng);
		return map;
	}

	@Override
	public Class<CarLbsByAllPointResponse> getResponseClass() {
		return CarLbsByAllPointResponse.class;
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
