/*
 * Builds a paging request for the waiting-goods list. id, currentpage and currentnum are set
 * through setters, then copied into a new map on every GetParameters call. The path and
 * WaitOrderGoodsListResponse are fixed by GetApiPath and getResponseClass.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.WaitOrderGoodsListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 接单的
 */
public class WaitOrderGoodsListRequest extends
		XtbdHttpJsonRequest<WaitOrderGoodsListResponse> {
	/**
	 * Relative path, used by the short constructor and returned by GetApiPath.
	 */
	private static final String APIPATH = "mobi/goodssource/findWaitingGoods";
	private String id;
	private String currentpage;
	private String currentnum;

	/**
	 * Sends POST to APIPATH. The three fields start null until set.
	 */
	public WaitOrderGoodsListRequest(
			Response.Listener<WaitOrderGoodsListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Hands method and url to the base class unchanged. GetApiPath keeps returning APIPATH.
	 */
	public WaitOrderGoodsListRequest(int method, String url,
			Response.Listener<WaitOrderGoodsListResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * Takes the values present when called, so set them beforehand. A field never set is stored
	 * under its key as null.
	 */
	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("currentpage", currentpage);
		params.put("currentnum", currentnum);
		return params;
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
	public Class<WaitOrderGoodsListResponse> getResponseClass() {
		return WaitOrderGoodsListResponse.class;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
