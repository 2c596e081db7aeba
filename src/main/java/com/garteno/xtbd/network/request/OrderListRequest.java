/*
 * Sends a paged order-list query with paging strings, a long page time, a state, a type and an id.
 * The reply is bound to OrderListResponse, the same type OrderListCarAndGoodRequest uses, but this
 * class has state where that one has userId. Setters must run before GetParameters copies the
 * fields into a new map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/orderinfo/findByPage; the reply is parsed as OrderListResponse.
 */
public class OrderListRequest extends XtbdHttpJsonRequest<OrderListResponse> {
	private static final String APIPATH = "mobi/orderinfo/findByPage";
	private String currentnum;
	private String currentpage;
	/**
	 * Defaults to 0 as a primitive long, so an unset page time is sent as "0" rather than null.
	 */
	private long pageTime;
	private String state;
	private String type;
	private String id;

	public OrderListRequest(Response.Listener<OrderListResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the caller's method and url. GetApiPath is unaffected and returns APIPATH.
	 */
	public OrderListRequest(int method, String url, Response.Listener<OrderListResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		// The long is turned into decimal text, for example 900 becomes "900". String fields that
		// were never set map to null.
		map.put("pageTime", String.valueOf(pageTime));
		map.put("state", state);
		map.put("type", type);
		map.put("id", id);
		return map;
	}

	@Override
	public Class<OrderListResponse> getResponseClass() {
		return OrderListResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setPageTime(long pageTime) {
		this.pageTime = pageTime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}
}
