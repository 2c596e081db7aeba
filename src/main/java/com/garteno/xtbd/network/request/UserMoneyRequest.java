/*
 * Fetches one page of credit-line records, sending currentnum, currentpage and pageTime as
 * strings; the reply is read as UserMoneyResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UserMoneyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userlineofcredit/findByPage; the reply is parsed as UserMoneyResponse.
 */
public class UserMoneyRequest extends XtbdHttpJsonRequest<UserMoneyResponse> {
	private static final String APIPATH = "mobi/userlineofcredit/findByPage";
	private String currentnum;
	private String currentpage;
	/**
	 * pageTime is a String like the paging fields, so whatever time value the caller has must
	 * already be formatted as text when set.
	 */
	private String pageTime;

	public UserMoneyRequest(Response.Listener<UserMoneyResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public UserMoneyRequest(int method, String url, Response.Listener<UserMoneyResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// All three keys are put into a new map on each call, with null for any field left unset.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("pageTime", pageTime);
		return map;
	}

	@Override
	public Class<UserMoneyResponse> getResponseClass() {
		return UserMoneyResponse.class;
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
}
