/*
 * Requests one page of goods-source records from a paging endpoint. The caller sets the page
 * fields, an optional state and pageTime, GetParameters turns them into string form values, and
 * GoodsListResponse is the expected reply type.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;

import java.util.HashMap;
import java.util.Map;


public class MyGoodsListRequest extends XtbdHttpJsonRequest<GoodsListResponse> {

	private static final String APIPATH = "mobi/goodssource/findByPageReleaseState0";

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	private String currentpage;
	private String currentnum;

	/**
	 * An optional filter that is left out of the map entirely when null, unlike the page fields,
	 * which are sent even when null.
	 */
	private String state;

	/**
	 * A primitive long, so it defaults to 0 and is always sent; an unset value goes out as "0".
	 */
	private long pageTime;

	public MyGoodsListRequest(Response.Listener<GoodsListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public MyGoodsListRequest(int method, String testURL,
			Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorListener) {
		super(method, testURL, listener, errorListener);
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> m = new HashMap<String, String>();
		if(state!=null){
			m.put("state", state);
		}
		m.put("currentpage", currentpage);
		m.put("currentnum", currentnum);
		// Concatenating with "" gives the decimal text of the long, so 1500 becomes "1500".
		m.put("pageTime", pageTime + "");
		return m;
	}


	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public String getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	@Override
	public Class<GoodsListResponse> getResponseClass() {
		return GoodsListResponse.class;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public long getPageTime() {
		return pageTime;
	}

	public void setPageTime(long pageTime) {
		this.pageTime = pageTime;
	}

}
