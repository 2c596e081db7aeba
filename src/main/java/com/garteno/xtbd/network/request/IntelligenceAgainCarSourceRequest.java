/*
 * Sends two paging strings and an id3 value for a car-source lookup, exposed as a three-entry map
 * to the shared JSON request base. A caller sets the page size, the page number and id3 before
 * GetParameters reads them. The reply is bound to IntelligenceAgainCarSourceResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.IntelligenceAgainCarSourceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/intellOrder/againCarSource; the reply is parsed as IntelligenceAgainCarSourceResponse.
 */
public class IntelligenceAgainCarSourceRequest extends XtbdHttpJsonRequest<IntelligenceAgainCarSourceResponse> {
	private static final String APIPATH = "mobi/intellOrder/againCarSource";
	/**
	 * Paging values are stored as strings, so a page of 10 rows goes in as "10". No bounds are
	 * enforced here.
	 */
	private String currentnum;
	private String currentpage;
	private String id3;

	public IntelligenceAgainCarSourceRequest(Response.Listener<IntelligenceAgainCarSourceResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the supplied method and url. GetApiPath does not change and returns APIPATH.
	 */
	public IntelligenceAgainCarSourceRequest(int method, String url, Response.Listener<IntelligenceAgainCarSourceResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Each call creates a new map. An unset id3 appears as "id3" mapped to null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("id3", id3);
		return map;
	}

	@Override
	public Class<IntelligenceAgainCarSourceResponse> getResponseClass() {
		return IntelligenceAgainCarSourceResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setId3(String id3) {
		this.id3 = id3;
	}
}
