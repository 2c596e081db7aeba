/*
 * Builds a POST request for a paged list from the orderStateGoods path, decoded as
 * OrderApplyForListResponse. A caller constructs it with success and error listeners, then sets
 * the page number and page size as strings. The overridden hooks give the base request type its
 * fixed path, a freshly built parameter map and the class to decode into.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;

import java.util.HashMap;
import java.util.Map;

public class OrderApplyForGoodsRequest extends XtbdHttpJsonRequest<OrderApplyForListResponse> {
    private final static String APIPATH = "mobi/orderinfonew/orderStateGoods";

    /**
     * Both paging values start as null; if left unset they still go into the map as null values,
     * since HashMap accepts null.
     */
    private String currentpage;
    private String currentnum;

    public OrderApplyForGoodsRequest(
            Listener<OrderApplyForListResponse> listener, ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * Here the method and url come from the caller, yet GetApiPath still returns the fixed path.
     */
    public OrderApplyForGoodsRequest(
            int method, String url, Listener<OrderApplyForListResponse> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // The map is rebuilt on each call, so setter changes made before the parameters are read
        // are picked up.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("currentpage", currentpage);
        parameters.put("currentnum", currentnum);
        return parameters;
    }

    @Override
    public Class<OrderApplyForListResponse> getResponseClass() {
        return OrderApplyForListResponse.class;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public String getCurrentnum() {
        return currentnum;
    }

    public void setCurrentnum(String currentnum) {
        this.currentnum = currentnum;
    }
}
