/*
 * Builds a paged request for car sources waiting for orders, keyed by id. The three parameters are
 * public fields set directly, as there are no setters.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/carsource/findWaitOrderList; the reply is parsed as CarSourceMessageResponse.
 */
public class CarSourceListWaitOrderRequest extends XtbdHttpJsonRequest<CarSourceMessageResponse> {
	private static final String APIPATH = "mobi/carsource/findWaitOrderList";
	/**
	 * Public so callers assign currentpage, currentnum and id before the request is sent;
	 * GetParameters reads them at call time.
	 */
	public String currentpage;
	public String currentnum;
	public String id;

	public CarSourceListWaitOrderRequest(Response.Listener<CarSourceMessageResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public CarSourceListWaitOrderRequest(int method, String url, Response.Listener<CarSourceMessageResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Unassigned fields go into the map as null values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentpage", currentpage);
		map.put("currentnum", currentnum);
		map.put("id", id);
		return map;
	}

	@Override
	public Class<CarSourceMessageResponse> getResponseClass() {
		return CarSourceMessageResponse.class;
	}

	/**
	 * Returns currentpage exactly as assigned; there is no getter for the other two fields.
	 */
	public String getCurrentpage() {
		return currentpage;
	}
}
