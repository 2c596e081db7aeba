/*
 * Builds a paging request for the waiting-cars list. Callers set id, currentpage and currentnum,
 * and GetParameters packs them into a new map each time it runs. GetApiPath and getResponseClass
 * tie the request to its fixed path and to WaitOrderCarSourceListResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.WaitOrderCarSourceListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 接货单
 */
public class WaitOrderCarSourceListRequest extends
		XtbdHttpJsonRequest<WaitOrderCarSourceListResponse> {
	/**
	 * Relative path, used by both the short constructor and GetApiPath.
	 */
	private static final String APIPATH = "mobi/goodssource/findWaitingCars";
	private String id;
	private String currentpage;
	private String currentnum;

	/**
	 * Fixes POST on APIPATH. The paging fields stay null until their setters run.
	 */
	public WaitOrderCarSourceListRequest(
			Response.Listener<WaitOrderCarSourceListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes method and url straight to the base class. GetApiPath still returns APIPATH whatever
	 * url is given here.
	 */
	public WaitOrderCarSourceListRequest(int method, String url,
			Response.Listener<WaitOrderCarSourceListResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * Reads the fields as they are at call time, so the setters must run first. An unset field
	 * goes in as a null value, which HashMap accepts.
	 */
	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("currentpage", currentpage);
		params.put("currentnum", currentnum);
		return params;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public String getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	@Override
	public Class<WaitOrderCarSourceListResponse> getResponseClass() {
		return WaitOrderCarSourceListResponse.class;
	}
}
