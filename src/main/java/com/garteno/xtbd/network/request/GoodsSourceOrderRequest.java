/*
 * Sends three identifiers, id, id2 and userId, to place a goods-source order, and binds the reply
 * to GoodsSourcesOrderResponse. The setters fill the fields, and GetParameters copies all three
 * into a new map when called. Nothing here checks that any identifier is present.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsSourcesOrderResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/goodssource/order; the reply is parsed as GoodsSourcesOrderResponse.
 */
public class GoodsSourceOrderRequest extends XtbdHttpJsonRequest<GoodsSourcesOrderResponse> {
	private static final String APIPATH = "mobi/goodssource/order";
	private String id;
	/**
	 * Sent under the key "id2" exactly as named, alongside the separate "id" entry.
	 */
	private String id2;
	private String userId;

	public GoodsSourceOrderRequest(Response.Listener<GoodsSourcesOrderResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the method and url through unchanged. GetApiPath still returns APIPATH.
	 */
	public GoodsSourceOrderRequest(int method, String url, Response.Listener<GoodsSourcesOrderResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A missing setter call leaves its key mapped to null in the result.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("id2", id2);
		map.put("userId", userId);
		return map;
	}

	@Override
	public Class<GoodsSourcesOrderResponse> getResponseClass() {
		return GoodsSourcesOrderResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
