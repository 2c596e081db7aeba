/*
 * Asks for one page of comments for a target given by id and type. The setters store four strings.
 * GetParameters reads them into a fresh map when it is called, so a setter call made after that
 * point only affects later calls.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.QueryCommentsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/commentinfo/findByPage; the reply is parsed as QueryCommentsResponse.
 */
public class QueryCommentsRequest extends XtbdHttpJsonRequest<QueryCommentsResponse> {
	private static final String APIPATH = "mobi/commentinfo/findByPage";
	private String currentnum;
	private String currentpage;
	private String id;
	private String type;

	public QueryCommentsRequest(Response.Listener<QueryCommentsResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Overrides POST and APIPATH with caller values; GetApiPath still answers APIPATH.
	 */
	public QueryCommentsRequest(int method, String url, Response.Listener<QueryCommentsResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Produces four keys whatever was set. For example, currentpage "2" and currentnum "10"
		// with id and type unset yields id=null and type=null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("id", id);
		map.put("type", type);
		return map;
	}

	@Override
	public Class<QueryCommentsResponse> getResponseClass() {
		return QueryCommentsResponse.class;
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

	public void setType(String type) {
		this.type = type;
	}
}
