/*
 * Fetches data with POST to a fixed dictionary path, sending one version value that the caller
 * sets, and reports a DictionaryResponse to the success listener.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.DictionaryResponse;

import java.util.HashMap;
import java.util.Map;

public class DictionaryRequest extends XtbdHttpJsonRequest<DictionaryResponse> {
	private static final String APIPATH = "mobi/dictionary/findAll";
	

	public DictionaryRequest(Response.Listener<DictionaryResponse> listener,
                             Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller's method and url replace POST and APIPATH, while GetApiPath still returns
	 * APIPATH.
	 */
	public DictionaryRequest(int method, String url,
                             Response.Listener<DictionaryResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    /**
     * The only key is version, and an unset field is sent as a null entry. For example,
     * setVersion("3") gives a map of size 1 with version mapped to "3".
     */
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	m.put("version", version);
    	return m;
    }
	@Override
    public Class<DictionaryResponse> getResponseClass() {
        return DictionaryResponse.class;
    }

	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	
}
