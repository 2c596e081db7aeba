/*
 * Asks the mobi/infocar/findById endpoint for one record, keyed by the single id field that the
 * caller sets before the request's parameters are read. As in the other request classes here, the
 * two-argument constructor fixes POST with the endpoint path. GetApiPath returns that path even
 * when the four-argument constructor was given another URL.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SecondInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class SecondInfoRequest extends XtbdHttpJsonRequest<SecondInfoResponse> {

    private static final String APIPATH = "mobi/infocar/findById";
    private String id; //用网车辆ID

    public SecondInfoRequest(Response.Listener<SecondInfoResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public SecondInfoRequest(int method, String url, Response.Listener<SecondInfoResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // Sends only the id, and the value is null if setId was never called.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        return map;
    }

    @Override
    public Class<SecondInfoResponse> getResponseClass() {
        return SecondInfoResponse.class;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
