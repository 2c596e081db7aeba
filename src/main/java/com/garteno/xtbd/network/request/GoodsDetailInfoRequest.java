/*
 * Looks up one goods source by id. setId stores the value, and GetParameters sends it as the
 * single "id" entry, next to the fixed path and response class the base request reads.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/goodssource/findById; the reply is parsed as GoodsDetailInfoResponse.
 */
public class GoodsDetailInfoRequest extends XtbdHttpJsonRequest<GoodsDetailInfoResponse> {
	private static final String APIPATH = "mobi/goodssource/findById";
	private String id;

	public GoodsDetailInfoRequest(Response.Listener<GoodsDetailInfoResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Takes an explicit method and url for the base class. GetApiPath is unaffected and returns
	 * APIPATH.
	 */
	public GoodsDetailInfoRequest(int method, String url, Response.Listener<GoodsDetailInfoResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// If setId was never called, the map still holds "id" mapped to null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	@Override
	public Class<GoodsDetailInfoResponse> getResponseClass() {
		return GoodsDetailInfoResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}
}
