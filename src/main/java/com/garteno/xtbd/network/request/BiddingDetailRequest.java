/*
 * Looks up one bidding record by POST and parses it as BiddingDetailResponse. The id comes from
 * setId and is read when GetParameters builds a new map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.BiddingDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingDetailRequest extends XtbdHttpJsonRequest<BiddingDetailResponse> {
	private static final String APIPATH = "mobi/biddinginfo/findByID";

	private String id;

	public BiddingDetailRequest(Response.Listener<BiddingDetailResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public BiddingDetailRequest(int method, String url, Response.Listener<BiddingDetailResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Because id is a String, String.valueOf resolves to its Object overload. A set id passes
		// through unchanged, while an unset one becomes the four-letter text "null" rather than a
		// null value.
		map.put("id", String.valueOf(id));
		return map;
	}

	@Override
	public Class<BiddingDetailResponse> getResponseClass() {
		return BiddingDetailResponse.class;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
