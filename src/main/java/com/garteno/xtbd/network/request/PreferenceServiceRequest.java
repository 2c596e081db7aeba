/*
 * Requests one page of preference-service records. The caller sets the paging fields currentnum
 * and currentpage, plus id, id2 and pageTime. When GetParameters runs it turns those five strings
 * into a new map under matching keys. No field is checked or converted here, so each is sent as
 * the text the caller gave.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PreferenceServiceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/preferenceservice/findByPage; the reply is parsed as PreferenceServiceResponse.
 */
public class PreferenceServiceRequest extends XtbdHttpJsonRequest<PreferenceServiceResponse> {
	private static final String APIPATH = "mobi/preferenceservice/findByPage";
	private String currentnum;
	private String currentpage;
	private String id;
	private String id2;
	/**
	 * Kept as a plain string; any format is left to whoever sets it.
	 */
	private String pageTime;

	public PreferenceServiceRequest(Response.Listener<PreferenceServiceResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public PreferenceServiceRequest(int method, String url, Response.Listener<PreferenceServiceResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Unset fields go in as null values, since HashMap accepts null values. For example,
		// setting only the paging fields gives id, id2 and pageTime mapped to null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("id", id);
		map.put("id2", id2);
		map.put("pageTime", pageTime);
		return map;
	}

	@Override
	public Class<PreferenceServiceResponse> getResponseClass() {
		return PreferenceServiceResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public void setPageTime(String pageTime) {
		this.pageTime = pageTime;
	}
}
