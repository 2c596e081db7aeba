/*
 * Asks for one page of bidding records by POST and parses the reply as BiddingListResponse, the
 * same list type the publish queries use. It sends the page number and page size as strings. Both
 * values live in int fields that are set before GetParameters reads them.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.BiddingListResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingAttendRequest extends XtbdHttpJsonRequest<BiddingListResponse> {
	private static final String APIPATH = "mobi/biddinginfo/queryBidding";

	/**
	 * Both int fields default to 0, so a request sent without calling the setters carries "0" for
	 * page and size.
	 */
	private int currentpage;
	private int currentnum;
	
	public BiddingAttendRequest(Response.Listener<BiddingListResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public BiddingAttendRequest(int method, String url, Response.Listener<BiddingListResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// String.valueOf turns each int into decimal text. For example, currentpage 2 and
		// currentnum 10 are sent as "2" and "10".
		map.put("currentpage", String.valueOf(currentpage));
		map.put("currentnum", String.valueOf(currentnum));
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
