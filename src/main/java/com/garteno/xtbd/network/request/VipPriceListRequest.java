/*
 * Requests the whole VIP price list: it has no fields or setters, sends an empty parameter map,
 * and reads the reply as VipPriceListResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.VipPriceListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/vipprice/findAll; the reply is parsed as VipPriceListResponse.
 */
public class VipPriceListRequest extends XtbdHttpJsonRequest<VipPriceListResponse> {
	private static final String APIPATH = "mobi/vipprice/findAll";

	public VipPriceListRequest(Response.Listener<VipPriceListResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the given method and url unchanged; GetApiPath still returns APIPATH.
	 */
	public VipPriceListRequest(int method, String url, Response.Listener<VipPriceListResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new, empty HashMap is returned on each call rather than null, so callers can iterate
		// it without a null check.
		Map<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public Class<VipPriceListResponse> getResponseClass() {
		return VipPriceListResponse.class;
	}
}
