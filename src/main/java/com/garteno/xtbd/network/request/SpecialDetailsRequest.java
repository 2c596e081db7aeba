/*
 * Fetches the details of one item from the mobi/lineinfo/findById endpoint, using the id set
 * through setId. GetParameters builds a one-entry map from that field, and getResponseClass names
 * SpecialDetailsResponse as the reply type. GetApiPath returns the fixed path whichever
 * constructor was used.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SpecialDetailsResponse;

import java.util.HashMap;
import java.util.Map;

public class SpecialDetailsRequest extends XtbdHttpJsonRequest<SpecialDetailsResponse> {

    private static final String APIPATH = "mobi/lineinfo/findById";
    private String id; //专线ID

    public SpecialDetailsRequest(Response.Listener<SpecialDetailsResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public SpecialDetailsRequest(int method, String url, Response.Listener<SpecialDetailsResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<>();
        // Unlike the search request, this key is always present, and it holds null when setId was
        // never called.
        map.put("id", id);
        return map;
    }

    @Override
    public Class<SpecialDetailsResponse> getResponseClass() {
        return SpecialDetailsResponse.class;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
