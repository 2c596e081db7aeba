/*
 * Requests the same kind of paged list as the goods request, but from the orderState1Line path,
 * and decodes it into the shared OrderApplyForListResponse type. Listeners are fixed at
 * construction, while page number and page size are set afterwards through setters. GetParameters
 * reads them only when it runs.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 描       述：	获取可申请的专线业务列表的请求
 */
public class OrderApplyForSpecialRequest extends XtbdHttpJsonRequest<OrderApplyForListResponse> {
    private final static String APIPATH = "mobi/orderinfonew/orderState1Line";

    /**
     * Page values are held as strings and sent unchanged; nothing here checks that they are
     * numeric or positive.
     */
    private String currentpage;
    private String currentnum;

    public OrderApplyForSpecialRequest(
            Listener<OrderApplyForListResponse> listener, ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * The caller chooses the HTTP method and url, but the overridden GetApiPath ignores that url
     * and returns APIPATH.
     */
    public OrderApplyForSpecialRequest(
            int method, String url, Listener<OrderApplyForListResponse> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // Both keys are always present; a value that was never set is stored as null rather than
        // omitted.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("currentpage", currentpage);
        parameters.put("currentnum", currentnum);
        return parameters;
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

    /**
     * The response class matches the generic type argument, so listeners receive an
     * OrderApplyForListResponse.
     */
    @Override
    public Class<OrderApplyForListResponse> getResponseClass() {
        return OrderApplyForListResponse.class;
    }
}
