/*
 * Sends a POST to APIPATH carrying a single order id, and reads the reply as a VipPayOkResponse. A
 * caller creates the request, calls setId, and GetParameters then returns a one-entry map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.VipPayOkResponse;

import java.util.HashMap;
import java.util.Map;

/******************
 * @类描述：VIP缴费及导航续费
 *******************/
public class VipPayOkRequest extends XtbdHttpJsonRequest<VipPayOkResponse> {
    private static final String APIPATH = "mobi/viptradeinfo/resetStatus";
    private String              id;                                          //订单ID

    public VipPayOkRequest(Response.Listener<VipPayOkResponse> listener, Response.ErrorListener errorListener) {
        // Uses the four-argument parent constructor.
        super(Method.POST, APIPATH, listener, errorListener);
    }

    public VipPayOkRequest(int method, String urlPath, Response.Listener<VipPayOkResponse> listener, Response.ErrorListener errorListener) {
        // The urlPath given here goes to the parent, but GetApiPath still returns APIPATH.
        super(method, urlPath, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<String, String>();
        // Put without conversion, so an unset id is sent as a null value.
        map.put("id", id);
        return map;
    }

    @Override
    public Class<VipPayOkResponse> getResponseClass() {
        return VipPayOkResponse.class;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
