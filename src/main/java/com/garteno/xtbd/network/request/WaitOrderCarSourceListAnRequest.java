/*
 * Asks for one page of car sources that are waiting for orders, sending an id together with the
 * page number and page size as POST parameters. The caller sets the three String fields, and
 * GetParameters copies them into a new map on each call.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.WaitOrderCarSourceListResponse;

import java.util.HashMap;
import java.util.Map;

public class WaitOrderCarSourceListAnRequest extends XtbdHttpJsonRequest<WaitOrderCarSourceListResponse> {
    private static final String APIPATH = "mobi/carsource/findWaitOrderCarSourceList";
    private String              id;
    /**
     * Kept as a String and sent unchanged, so the caller supplies the page number already
     * formatted as text.
     */
    private String              currentpage;// 当前页码
    /**
     * Number of items per page, also sent as text exactly as set.
     */
    private String              currentnum;// 当前页条数
    public WaitOrderCarSourceListAnRequest(Response.Listener<WaitOrderCarSourceListResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    public WaitOrderCarSourceListAnRequest(int method, String urlPath, Response.Listener<WaitOrderCarSourceListResponse> listener, Response.ErrorListener errorListener) {
        // GetApiPath still returns APIPATH even if urlPath differs.
        super(method, urlPath, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<String, String>();

        // All three values go in without conversion, so an unset field is sent as a null entry.
        map.put("id", id);

        map.put("currentpage", currentpage);
        map.put("currentnum", currentnum);
        return map;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
    public Class<WaitOrderCarSourceListResponse> getResponseClass() {
        return WaitOrderCarSourceListResponse.class;
    }
}
