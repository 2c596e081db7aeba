/*
 * Describes a paged list query against the mobi/infocar/findByPage endpoint. Callers set the
 * paging, state and vehicle fields through the setters, and GetParameters turns those fields into
 * a string map for the XtbdHttpJsonRequest base class. The two-argument constructor fixes POST and
 * uses the endpoint path as the URL, while the other constructor passes a method and URL chosen by
 * the caller. GetApiPath returns the same fixed path in either case.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SecondCarListResponse;

import java.util.HashMap;
import java.util.Map;

public class SecondCarListRequest extends XtbdHttpJsonRequest<SecondCarListResponse> {

    private static final String APIPATH = "mobi/infocar/findByPage";
    private String currentnum; //开始记录数
    private String currentpage; //当前页码
    private String id2; //用网车辆ID
    private String state; //状态
    /**
     * Defaults to 0 when it is never set, so the request then carries "0" for pageTime.
     */
    private long pageTime; //上次请求时间

    public SecondCarListRequest(Response.Listener<SecondCarListResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public SecondCarListRequest(int method, String url, Response.Listener<SecondCarListResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // A new map is built on each call, so it reflects the fields at that moment. String fields
        // that were never set go in as null values, which HashMap accepts.
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentnum", currentnum);
        map.put("currentpage", currentpage);
        map.put("state", state);
        map.put("id2", id2);
        // String concatenation turns the long into its decimal text, so 1500 becomes "1500".
        map.put("pageTime", pageTime+"");
        return map;
    }

    @Override
    public Class<SecondCarListResponse> getResponseClass() {
        return SecondCarListResponse.class;
    }

    public String getCurrentnum() {
        return currentnum;
    }

    public void setCurrentnum(String currentnum) {
        this.currentnum = currentnum;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getPageTime() {
        return pageTime;
    }

    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }
}
