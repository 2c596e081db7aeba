/*
 * Posts a single id to a fixed path and delivers the reply, typed DistubutenoticeResponse, to the
 * success listener, or the failure to the error listener. The id must be set before GetParameters
 * reads it.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.DistubutenoticeResponse;

import java.util.HashMap;
import java.util.Map;

public class DistubutenoticeRequest extends XtbdHttpJsonRequest<DistubutenoticeResponse> {
	private static final String APIPATH = "mobi/systemintroduces/distubutenotice";
	

	public DistubutenoticeRequest(Response.Listener<DistubutenoticeResponse> listener,
                                  Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the method and url come from the caller. GetApiPath is unaffected and keeps returning
	 * APIPATH.
	 */
	public DistubutenoticeRequest(int method, String url,
                                  Response.Listener<DistubutenoticeResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	// The value is null if setId was never called, but the key is still present.
    	m.put("id", id);
    	return m;
    }
	@Override
    public Class<DistubutenoticeResponse> getResponseClass() {
        return DistubutenoticeResponse.class;
    }

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
}
