/*
 * Sends a version query as POST to a fixed path and reports the result, typed
 * CheckVersionResponse, to the success listener. The only parameter is a fixed platform entry, so
 * every call sends the same parameters.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CheckVersionResponse;

import java.util.HashMap;
import java.util.Map;

public class CheckVersionRequest extends XtbdHttpJsonRequest<CheckVersionResponse> {
	private static final String APIPATH = "mobi/trendversion/findById";
	

	public CheckVersionRequest(Response.Listener<CheckVersionResponse> listener,
                               Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller's method and url replace POST and APIPATH in the base call.
	 */
	public CheckVersionRequest(int method, String url,
                               Response.Listener<CheckVersionResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    /**
     * Returns a new one-entry map on each call.
     */
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	m.put("platform","android");
    	return m;
    }
	@Override
    public Class<CheckVersionResponse> getResponseClass() {
        return CheckVersionResponse.class;
    }

	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	
}
