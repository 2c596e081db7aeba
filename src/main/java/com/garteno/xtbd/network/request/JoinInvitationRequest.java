/*
 * Sends a paged invitation query built from four strings: page size, page number, page time and
 * user id. Setters fill the fields, and GetParameters copies them into a new map each time the
 * base class calls it. The reply is bound to JoinInvitationResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.JoinInvitationResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userinfo/findInvitation; the reply is parsed as JoinInvitationResponse.
 */
public class JoinInvitationRequest extends XtbdHttpJsonRequest<JoinInvitationResponse> {
	private static final String APIPATH = "mobi/userinfo/findInvitation";
	private String currentnum;
	private String currentpage;
	/**
	 * Here the page time is a String, not a long as in IntelligentPublishCarRequest, so leaving it
	 * unset sends null rather than "0".
	 */
	private String pageTime;
	private String userId;

	public JoinInvitationRequest(Response.Listener<JoinInvitationResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the caller's method and url through. GetApiPath still returns APIPATH.
	 */
	public JoinInvitationRequest(int method, String url, Response.Listener<JoinInvitationResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// All four keys are present in every result. Null values stand for setters that were never
		// called.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("pageTime", pageTime);
		map.put("userId", userId);
		return map;
	}

	@Override
	public Class<JoinInvitationResponse> getResponseClass() {
		return JoinInvitationResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setPageTime(String pageTime) {
		this.pageTime = pageTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
