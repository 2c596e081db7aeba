/*
 * Requests one order's details by sending its id to APIPATH, with OrderDetailResponse as the reply
 * type. id is the only parameter and has no default. setId must therefore run before
 * GetParameters, or the map carries id with null.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询订单详细信息
 */
public class OrderDetailRequest extends
        XtbdHttpJsonRequest<OrderDetailResponse> {
    private static final String APIPATH = "mobi/orderinfo/findByID";
    private String id;// 订单的id

    public OrderDetailRequest(Response.Listener<OrderDetailResponse> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * url goes only to the base constructor. GetApiPath still returns APIPATH.
     */
    public OrderDetailRequest( int method, String url,
                               Response.Listener<OrderDetailResponse> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    /**
     * A single-entry map is built on each call from the current id.
     */
    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        return params;
    }

    @Override
    public Class<OrderDetailResponse> getResponseClass() {
        return OrderDetailResponse.class;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
