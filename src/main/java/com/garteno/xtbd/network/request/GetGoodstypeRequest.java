/*
 * Sends a POST with no parameters to a fixed path and delivers the result, typed
 * GetGoodstyperResponse, to the success listener. The class has no fields, so an instance is
 * complete right after construction.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GetGoodstyperResponse;

import java.util.HashMap;
import java.util.Map;

public class GetGoodstypeRequest extends XtbdHttpJsonRequest<GetGoodstyperResponse> {
	private static final String APIPATH = "mobi/insuranceorderinfo/getGoodstype";
	

	public GetGoodstypeRequest(Response.Listener<GetGoodstyperResponse> listener,
                               Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller's method and url replace POST and APIPATH, and GetApiPath ignores them.
	 */
	public GetGoodstypeRequest(int method, String url,
                               Response.Listener<GetGoodstyperResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    /**
     * Returns a new empty map on each call, never null.
     */
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	return m;
    }
	@Override
    public Class<GetGoodstyperResponse> getResponseClass() {
        return GetGoodstyperResponse.class;
    }

}
