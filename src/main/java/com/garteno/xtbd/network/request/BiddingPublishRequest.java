/*
 * Uses the same path and response type as BiddingPublishAndAllRequest, but only page and size are
 * settable. State is always sent as "1", and the fields are read when GetParameters builds a fresh
 * map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.BiddingListResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingPublishRequest extends XtbdHttpJsonRequest<BiddingListResponse> {
	private static final String APIPATH = "mobi/biddinginfo/queryMyPublish";

	/**
	 * Both fields default to 0, which is sent as "0" when no setter runs.
	 */
	private int currentpage;
	private int currentnum;
	
	public BiddingPublishRequest(Response.Listener<BiddingListResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public BiddingPublishRequest(int method, String url, Response.Listener<BiddingListResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentpage", String.valueOf(currentpage));
		map.put("currentnum", String.valueOf(currentnum));
		// String.valueOf on the literal "1" returns that same text, so the value sent is "1"
		// whatever the caller does.
		map.put("state", String.valueOf("1"));
		return map;
	}

	@Override
	public Class<BiddingListResponse> getResponseClass() {
		return BiddingListResponse.class;
	}

	public int getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}

	public int getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(int currentnum) {
		this.currentnum = currentnum;
	}


}
