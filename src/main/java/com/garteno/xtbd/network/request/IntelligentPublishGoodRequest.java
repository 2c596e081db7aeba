/*
 * Sends only a page size and a page number as strings, with no page-time entry, unlike
 * IntelligentPublishCarRequest, and binds the reply to IntelligentPublishGoodResponse. The two
 * setters must be called before GetParameters copies the fields into a new map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.IntelligentPublishGoodResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/intellOrder/findPublishGoodsSource; the reply is parsed as IntelligentPublishGoodResponse.
 */
public class IntelligentPublishGoodRequest extends XtbdHttpJsonRequest<IntelligentPublishGoodResponse> {
	private static final String APIPATH = "mobi/intellOrder/findPublishGoodsSource";
	private String currentnum;
	/**
	 * Stored as text, so page 3 must be passed as "3". Nothing validates the value.
	 */
	private String currentpage;

	public IntelligentPublishGoodRequest(Response.Listener<IntelligentPublishGoodResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the given method and url. GetApiPath is unaffected and returns APIPATH.
	 */
	public IntelligentPublishGoodRequest(int method, String url, Response.Listener<IntelligentPublishGoodResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Both keys are always written. A field never set maps to null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		return map;
	}

	@Override
	public Class<IntelligentPublishGoodResponse> getResponseClass() {
		return IntelligentPublishGoodResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}
}
