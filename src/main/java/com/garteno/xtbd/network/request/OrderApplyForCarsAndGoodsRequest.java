/*
 * Fetches a page of records from the unconfirmed-order endpoint for a given user and type. The
 * caller sets the page fields, userId, type and pageTime, and GetParameters sends all five on
 * every call. OrderApplyForListResponse is the reply type.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;

import java.util.HashMap;
import java.util.Map;


public class OrderApplyForCarsAndGoodsRequest extends XtbdHttpJsonRequest<OrderApplyForListResponse> {

	private static final String APIPATH = "mobi/orderinfonew/unconfirmedOrder";

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	private String currentpage;
	private String currentnum;
	private String userId;
	/**
	 * Defaults to 0 when never set, and is then sent as "0".
	 */
	private long pageTime;

	/**
	 * Always put in the map, as a null value when unset.
	 */
	private String type;

	public OrderApplyForCarsAndGoodsRequest(Response.Listener<OrderApplyForListResponse> listener,
											Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public OrderApplyForCarsAndGoodsRequest(int method, String testURL,
											Response.Listener<OrderApplyForListResponse> listener, Response.ErrorListener errorListener) {
		super(method, testURL, listener, errorListener);
	}

	/**
	 * No field is skipped here. With only currentpage set to "1", the map has five entries:
	 * userId, currentnum and type are null, and pageTime is "0".
	 */
	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("currentpage", currentpage);
		m.put("currentnum", currentnum);
		m.put("userId", userId);
		m.put("pageTime", pageTime + "");
		m.put("type",type);
		return m;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getPageTime() {
		return pageTime;
	}

	public void setPageTime(long pageTime) {
		this.pageTime = pageTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * A static accessor for the path that can be used without an instance.
	 */
	public static String getAPIPATH() {
		return APIPATH;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	@Override
	public Class<OrderApplyForListResponse> getResponseClass() {
		return OrderApplyForListResponse.class;
	}
}
