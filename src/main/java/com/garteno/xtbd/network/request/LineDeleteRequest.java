/*
 * Builds a POST request that deletes a line record by id. It sends only that id and reads the
 * reply as GoodsSourceDeleteResponse, the same reply type the goods-source delete uses.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsSourceDeleteResponse;

import java.util.HashMap;
import java.util.Map;

public class LineDeleteRequest extends
		XtbdHttpJsonRequest<GoodsSourceDeleteResponse> {

	private static final String APIPATH = "mobi/lineinfo/del";

	/**
	 * This is put into the map even when null, because GetParameters does no check.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public LineDeleteRequest(Response.Listener<GoodsSourceDeleteResponse> listener,
							 Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller override the method and address. GetApiPath keeps returning APIPATH.
	 */
	public LineDeleteRequest(int method, String testURL,
			Response.Listener<GoodsSourceDeleteResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, testURL, listener, errorListener);
	}

	@Override
	public Class<GoodsSourceDeleteResponse> getResponseClass() {
		return GoodsSourceDeleteResponse.class;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("id", id);
		return m;
	}


}
