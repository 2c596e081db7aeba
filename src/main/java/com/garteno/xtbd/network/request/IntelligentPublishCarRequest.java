/*
 * Sends two paging strings and a numeric page time for a paged query whose reply is bound to
 * IntelligentPublishCarResponse. Unlike the string fields, pageTime is a long, so GetParameters
 * always produces text for it. An unset field still appears in the map, with null for a string
 * field and "0" for pageTime.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.IntelligentPublishCarResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/intellOrder/findPublishCarSource; the reply is parsed as IntelligentPublishCarResponse.
 */
public class IntelligentPublishCarRequest extends XtbdHttpJsonRequest<IntelligentPublishCarResponse> {
	private static final String APIPATH = "mobi/intellOrder/findPublishCarSource";
	private String currentnum;
	private String currentpage;
	/**
	 * As a primitive long it defaults to 0 rather than null, so an unset page time is sent as "0".
	 */
	private long pageTime;

	public IntelligentPublishCarRequest(Response.Listener<IntelligentPublishCarResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the caller's method and url through, while GetApiPath stays fixed at APIPATH.
	 */
	public IntelligentPublishCarRequest(int method, String url, Response.Listener<IntelligentPublishCarResponse> listener, Response.ErrorListener errorListener) {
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
		// String.valueOf turns the long into decimal text, so setPageTime(1500) puts "1500" under
		// "pageTime", and a negative value keeps its minus sign.
		map.put("pageTime", String.valueOf(pageTime));
		return map;
	}

	@Override
	public Class<IntelligentPublishCarResponse> getResponseClass() {
		return IntelligentPublishCarResponse.class;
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
}
