/*
 * Queries the caller's published biddings by POST and parses the reply as BiddingListResponse. It
 * sends a page number, a page size and a state filter, each an int turned into a string.
 * BiddingPublishRequest shares this path but pins state to "1"; here state comes from setState.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.BiddingListResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingPublishAndAllRequest extends XtbdHttpJsonRequest<BiddingListResponse> {
	private static final String APIPATH = "mobi/biddinginfo/queryMyPublish";

	private int currentpage;
	private int currentnum;
	/**
	 * Defaults to 0, so a request sent without setState carries state "0".
	 */
	private int state;
	
	
	
	public BiddingPublishAndAllRequest(Response.Listener<BiddingListResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public BiddingPublishAndAllRequest(int method, String url, Response.Listener<BiddingListResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Each int becomes its decimal text. For example, page 1, size 20 and state 2 are sent as
		// "1", "20" and "2".
		map.put("currentpage", String.valueOf(currentpage));
		map.put("currentnum", String.valueOf(currentnum));
		map.put("state", String.valueOf(state));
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


	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
