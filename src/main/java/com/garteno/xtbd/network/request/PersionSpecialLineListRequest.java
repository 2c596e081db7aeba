/*
 * Builds a line-record paging POST from four string fields. A caller constructs it with its
 * listeners, fills paging and filter values through the setters, and hands it on. GetParameters
 * then reads the fields as they stand at that moment into a new map. Fields never set remain null
 * but still appear as keys.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PersionSpeciallineListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/lineinfo/findByPage; the reply is parsed as PersionSpeciallineListResponse.
 */
public class PersionSpecialLineListRequest extends XtbdHttpJsonRequest<PersionSpeciallineListResponse> {
	private static final String APIPATH = "mobi/lineinfo/findByPage";
	/**
	 * Page index sent as text, e.g. "1". It is the only field with a getter, so a caller can read
	 * back which page this request asked for.
	 */
	private String currentpage;
	private String currentnum;
	private String state;
	private String status;

	public PersionSpecialLineListRequest(Response.Listener<PersionSpeciallineListResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller choose the method and url; GetApiPath still returns APIPATH either way.
	 */
	public PersionSpecialLineListRequest(int method, String url, Response.Listener<PersionSpeciallineListResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentpage", currentpage);
		map.put("currentnum", currentnum);
		map.put("state", state);
		map.put("status", status);
		return map;
	}

	@Override
	public Class<PersionSpeciallineListResponse> getResponseClass() {
		return PersionSpeciallineListResponse.class;
	}

	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
