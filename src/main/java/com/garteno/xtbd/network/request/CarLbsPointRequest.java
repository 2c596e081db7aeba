/*
 * Builds a single-point location query from infoType, lat and lng. It has the same shape as the
 * all-point query but its own path, with CarLbsPointResponse as the reply type.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarLbsPointResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/carsource/findLbsPoint; the reply is parsed as CarLbsPointResponse.
 */
public class CarLbsPointRequest extends XtbdHttpJsonRequest<CarLbsPointResponse> {
	private static final String APIPATH = "mobi/carsource/findLbsPoint";
	private String infoType;
	private String lat;
	private String lng;

	public CarLbsPointRequest(Response.Listener<CarLbsPointResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller override the method and url given to the base; GetApiPath keeps returning
	 * APIPATH.
	 */
	public CarLbsPointRequest(int method, String url, Response.Listener<CarLbsPointResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Built anew on each call from the fields; values not yet set appear as null entries.
		Map<String, String> map = new HashMap<String, String>();
		map.put("infoType", infoType);
		map.put("lat", lat);
		map.put("lng", lng);
		return map;
	}

	@Override
	public Class<CarLbsPointResponse> getResponseClass() {
		return CarLbsPointResponse.class;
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
