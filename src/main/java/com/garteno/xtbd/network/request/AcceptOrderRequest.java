/*
 * Sends a POST to the intelligent-order path with two ids and an intelligence flag, all read from
 * fields, and parses the reply as AcceptOrderResponse. It differs from AcceptOrderLineRequest in
 * its path and in letting the caller set intelligence. Every setter must run before GetParameters,
 * which reads the fields at the moment it is called.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.AcceptOrderResponse;

import java.util.HashMap;
import java.util.Map;

public class AcceptOrderRequest extends XtbdHttpJsonRequest<AcceptOrderResponse> {
    private static final String APIPATH = "mobi/intellOrder/foundIntellOrder";

    private String id2;
    private String id3;
    /**
     * Passed through as a string with no check or default. An unset flag is put into the map as
     * null.
     */
    private String intelligence;

    public AcceptOrderRequest(Response.Listener<AcceptOrderResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    public AcceptOrderRequest(int method, String url, Response.Listener<AcceptOrderResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // A fresh map is built on every call, so a change made through a setter after one call
        // shows up in the next.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id2", id2);
        map.put("id3", id3);
        map.put("intelligence", intelligence);
        return map;
    }

    @Override
    public Class<AcceptOrderResponse> getResponseClass() {
        return AcceptOrderResponse.class;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getId3() {
        return id3;
    }

    public void setId3(String id3) {
        this.id3 = id3;
    }

    public String getIntelligence() {
        return intelligence;
    }

    public void setIntelligence(String intelligence) {
        this.intelligence = intelligence;
    }

}
