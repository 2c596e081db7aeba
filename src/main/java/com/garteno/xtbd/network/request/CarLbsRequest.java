/*
 * Builds a paged location query with the same five parameters as the by-position query; the two
 * differ only in path, and both parse into CarLbsResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarLbsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/carsource/findLbs; the reply is parsed as CarLbsResponse.
 */
public class CarLbsRequest extends XtbdHttpJsonRequest<CarLbsResponse> {
	private static final String APIPATH = "mobi/carsource/findLbs";
	private String currentnum;
	private String currentpage;
	private String infoType;
	private String lat;
	private String lng;

	/**
	 * The usual constructor: POST to APIPATH with the given listeners.
	 */
	public CarLbsRequest(Response.Listener<CarLbsResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Sends with the caller's method and url instead, while GetApiPath still reports APIPATH.
	 */
	public CarLbsRequest(int method, String url, Response.Listener<CarLbsResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Read at call time, so all five setters should run first; HashMap keeps null values for
		// unset fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("infoType", infoType);
		map.put("lat", lat);
		map.put("lng", lng);
		return map;
	}

	@Override
	public Class<CarLbsResponse> getResponseClass() {
		return CarLbsResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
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
