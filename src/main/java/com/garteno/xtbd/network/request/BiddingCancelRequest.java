/*
 * Posts a goods source id to the bidding update path and parses the reply as
 * BiddingCancelResponse. The id is the only parameter; it is set through setGoodsSourceId and read
 * when GetParameters builds the map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.BiddingCancelResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingCancelRequest extends XtbdHttpJsonRequest<BiddingCancelResponse> {
	private static final String APIPATH = "mobi/biddinginfo/update";

	/**
	 * Sent unchanged under a key of the same name. An unset id is stored in the map as null.
	 */
	private String goodsSourceId;

	public BiddingCancelRequest(Response.Listener<BiddingCancelResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets a caller override the method and url. The parameters still come from goodsSourceId
	 * alone.
	 */
	public BiddingCancelRequest(int method, String url, Response.Listener<BiddingCancelResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsSourceId", goodsSourceId);
		return map;
	}

	@Override
	public Class<BiddingCancelResponse> getResponseClass() {
		return BiddingCancelResponse.class;
	}

	public String getGoodsSourceId() {
		return goodsSourceId;
	}

	public void setGoodsSourceId(String goodsSourceId) {
		this.goodsSourceId = goodsSourceId;
	}

}
