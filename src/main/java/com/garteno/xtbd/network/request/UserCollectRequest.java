/*
 * Asks for one page of collection entries: currentnum, currentpage and type are set through the
 * setters and sent by GetParameters, and the reply is read as UserCollectResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UserCollectResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/collectioninfo/findByPage; the reply is parsed as UserCollectResponse.
 */
public class UserCollectRequest extends XtbdHttpJsonRequest<UserCollectResponse> {
	private static final String APIPATH = "mobi/collectioninfo/findByPage";
	/**
	 * The paging values are Strings, so a numeric page or count must be turned into text first,
	 * e.g. String.valueOf(2) gives "2".
	 */
	private String currentnum;
	private String currentpage;
	private String type;

	public UserCollectRequest(Response.Listener<UserCollectResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public UserCollectRequest(int method, String url, Response.Listener<UserCollectResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A fresh map with all three keys is built on every call; keys for unset fields hold null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentnum", currentnum);
		map.put("currentpage", currentpage);
		map.put("type", type);
		return map;
	}

	@Override
	public Class<UserCollectResponse> getResponseClass() {
		return UserCollectResponse.class;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public void setType(String type) {
		this.type = type;
	}
}
