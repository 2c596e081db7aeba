/*
 * Sends the id of an order to refuse and reads back a generic reply. The single id field, set
 * through setId, is the whole parameter map. The nested MyResponse type gives the request its own
 * result class.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/orderinfo/refuse; the reply is parsed as RefuseOrderRequest.MyResponse.
 */
public class RefuseOrderRequest extends XtbdHttpJsonRequest<RefuseOrderRequest.MyResponse> {
	private static final String APIPATH = "mobi/orderinfo/refuse";
	private String id;

	public RefuseOrderRequest(Response.Listener<MyResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public RefuseOrderRequest(int method, String url, Response.Listener<MyResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// If setId was never called, the map still has the key id, with a null value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	@Override
	public Class<MyResponse> getResponseClass() {
		return MyResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Declares no fields of its own, so the reply is read only into what XtbdHttpResponse holds.
	 */
	public static class MyResponse extends XtbdHttpResponse {
	}
}
