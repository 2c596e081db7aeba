/*
 * Sends a paged goods query around a point: two paging strings, an info type and a coordinate
 * pair. It shares GoodsLbsResponse with GoodsLbsByPostionRequest, which posts the same keys
 * elsewhere. The fields are read only when GetParameters runs, so every setter call must come
 * before that.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsLbsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/goodssource/findLbs; the reply is parsed as GoodsLbsResponse.
 */
public class GoodsLbsRequest extends XtbdHttpJsonRequest<GoodsLbsResponse> {
	private static final String APIPATH = "mobi/goodssource/findLbs";
	/**
	 * All five fields start as null. Any that remain so are sent as null values rather than left
	 * out of the map.
	 */
	private String currentnum;
	private String currentpage;
	private String infoType;
	private String lat;
	private String lng;

	public GoodsLbsRequest(Response.Listener<GoodsLbsResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the caller's method and url, but GetApiPath always answers with APIPATH.
	 */
	public GoodsLbsRequest(int method, String url, Response.Listener<GoodsLbsResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Returns a new map each time. Changing it afterwards does not alter the request's fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("infoType", infoType);
		map.put("lat", lat);
		map.put("lng", lng);
		return map;
	}

	@Override
	public Class<GoodsLbsResponse> getResponseClass() {
		return GoodsLbsResponse.class;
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
