/*
 * Requests one page of article and advert columns. The caller sets the paging values and an id.
 * GetParameters places those three strings into a new map when it runs.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.TopiclistResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/articladvert/findColumns; the reply is parsed as TopiclistResponse.
 */
public class TopiclistRequest extends XtbdHttpJsonRequest<TopiclistResponse> {
	private static final String APIPATH = "mobi/articladvert/findColumns";
	private String currentnum;
	private String currentpage;
	/**
	 * Sent as given. There is no default, so it stays null until setId is called.
	 */
	private String id;

	public TopiclistRequest(Response.Listener<TopiclistResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Caller picks the method and url; GetApiPath keeps returning APIPATH.
	 */
	public TopiclistRequest(int method, String url, Response.Listener<TopiclistResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Three keys on every call; for example, currentpage "1" and currentnum "10" with no id
		// gives id=null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("id", id);
		return map;
	}

	@Override
	public Class<TopiclistResponse> getResponseClass() {
		return TopiclistResponse.class;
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
}
