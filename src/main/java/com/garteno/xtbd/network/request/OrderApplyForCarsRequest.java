/*
 * Fetches a page of records from the orderState1Car endpoint. It sends only the two page fields
 * and reads the reply as OrderApplyForListResponse, the same reply type the cars-and-goods request
 * uses. Unlike that request, it carries no user, type or pageTime.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;

import java.util.HashMap;
import java.util.Map;


public class OrderApplyForCarsRequest extends XtbdHttpJsonRequest<OrderApplyForListResponse> {

    private static final String APIPATH = "mobi/orderinfonew/orderState1Car";

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    /**
     * The caller supplies these values already as strings; this class does no number formatting or
     * range check.
     */
    private String currentpage;
    private String currentnum;


    public OrderApplyForCarsRequest(Response.Listener<OrderApplyForListResponse> listener,
                                    Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * Lets the caller choose the method and address. GetApiPath still returns APIPATH.
     */
    public OrderApplyForCarsRequest(int method, String testURL,
                                    Response.Listener<OrderApplyForListResponse> listener, Response.ErrorListener errorListener) {
        super(method, testURL, listener, errorListener);
    }

    /**
     * Builds a new two-entry map on every call, so setter changes before a later call are picked
     * up. Unset values go in as null.
     */
    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("currentpage", currentpage);
        m.put("currentnum", currentnum);
        return m;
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


    @Override
    public Class<OrderApplyForListResponse> getResponseClass() {
        return OrderApplyForListResponse.class;
    }

}
