/*
 * Holds six string filters for a paged car-source query and hands them to the shared JSON request
 * base as a flat name-to-value map. A caller builds the request with its two listeners and calls
 * the setters it needs. The base class then reads GetApiPath, GetParameters and getResponseClass.
 * GetParameters reads the fields at the moment it runs, so the setters must come first.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/carsource/findByPage; the reply is parsed as CarSourceMessageResponse.
 */
public class CarSourceMessageRequest extends XtbdHttpJsonRequest<CarSourceMessageResponse> {
	private static final String APIPATH = "mobi/carsource/findByPage";
	/**
	 * Each field stays null until its setter runs. GetParameters still writes its key with a null
	 * value, because HashMap accepts nulls.
	 */
	private String currentnum;
	private String currentpage;
	private String infoType;
	private String pageTime;
	private String state;
	private String userId;

	public CarSourceMessageRequest(Response.Listener<CarSourceMessageResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the caller's method and url unchanged, but GetApiPath below still returns APIPATH
	 * whatever url is given here.
	 */
	public CarSourceMessageRequest(int method, String url, Response.Listener<CarSourceMessageResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Builds a new map on every call, so edits a caller makes to the returned map never reach
		// the fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("infoType", infoType);
		map.put("pageTime", pageTime);
		map.put("state", state);
		map.put("userId", userId);
		return map;
	}

	@Override
	public Class<CarSourceMessageResponse> getResponseClass() {
		return CarSourceMessageResponse.class;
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

	public void setPageTime(String pageTime) {
		this.pageTime = pageTime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
