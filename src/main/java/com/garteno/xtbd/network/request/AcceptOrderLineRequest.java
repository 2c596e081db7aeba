/*
 * Sends a POST to the goods-line order path and parses the reply as AcceptOrderResponse. It
 * carries two caller-set ids and an intelligence parameter pinned to "no". AcceptOrderRequest uses
 * the same response type with a different path and a settable flag.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.AcceptOrderResponse;

import java.util.HashMap;
import java.util.Map;

public class AcceptOrderLineRequest extends XtbdHttpJsonRequest<AcceptOrderResponse> {
    private static final String APIPATH = "mobi/intellOrder/foundGoodsLineOrder";

    /**
     * Both ids are sent under their own field names. If a setter was never called, the map holds
     * null for that key.
     */
    private String id2;
    private String id3;
    
    public AcceptOrderLineRequest(Response.Listener<AcceptOrderResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    public AcceptOrderLineRequest(int method, String url, Response.Listener<AcceptOrderResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id2", id2);
        map.put("id3", id3);
        // This value is a literal rather than a field, so no caller can send anything but "no"
        // through this class.
        map.put("intelligence", "no");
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
    
}
