/*
 * Asks for one page of storage records, filtered by state and user. The caller sets paging, state
 * and userId as strings. GetParameters copies those four into a new map at call time.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.StorageInfoListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/storageinfo/findByPage; the reply is parsed as StorageInfoListResponse.
 */
public class StorageInfoListRequest extends XtbdHttpJsonRequest<StorageInfoListResponse> {
	private static final String APIPATH = "mobi/storageinfo/findByPage";
	private String currentnum;
	private String currentpage;
	private String state;
	/**
	 * Nothing here fills it in; the caller must call setUserId or the key is sent with a null
	 * value.
	 */
	private String userId;

	public StorageInfoListRequest(Response.Listener<StorageInfoListResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public StorageInfoListRequest(int method, String url, Response.Listener<StorageInfoListResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// With currentpage "3", currentnum "10", state and userId all set, the map has four
		// non-null entries. Skipping setState leaves state=null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("state", state);
		map.put("userId", userId);
		return map;
	}

	@Override
	public Class<StorageInfoListResponse> getResponseClass() {
		return StorageInfoListResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
