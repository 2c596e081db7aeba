/*
 * Sends a POST with no parameters to a fixed path and delivers the reply, typed
 * GetLoadPathResponse, to the success listener, or the failure to the error listener. The class
 * has no fields, so nothing needs setting before use.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GetLoadPathResponse;

import java.util.HashMap;
import java.util.Map;

public class GetLoadPathRequest extends XtbdHttpJsonRequest<GetLoadPathResponse> {
	private static final String APIPATH = "mobi/trendversion/getDownLoadAppUrl";
	

	public GetLoadPathRequest(Response.Listener<GetLoadPathResponse> listener,
                              Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller's method and url replace POST and APIPATH, and GetApiPath still returns
	 * APIPATH.
	 */
	public GetLoadPathRequest(int method, String url,
                              Response.Listener<GetLoadPathResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    /**
     * Returns an empty map, newly built on each call.
     */
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	return m;
    }
	@Override
    public Class<GetLoadPathResponse> getResponseClass() {
        return GetLoadPathResponse.class;
    }

}
