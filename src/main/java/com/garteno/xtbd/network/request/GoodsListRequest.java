/*
 * Requests one page of the goods-source list from the findByPage endpoint. It sends paging values,
 * an optional state, a time value and an info type, and reads the reply as a GoodsListResponse.
 * The setters must run before GetParameters reads the fields.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Class Description 支线货运货源列表
 */
public class GoodsListRequest extends XtbdHttpJsonRequest<GoodsListResponse> {

    private static final String APIPATH = "mobi/goodssource/findByPage";
    private String currentpage;
    private String currentnum;
    private String state;
    /**
     * A primitive long, so an unset value is 0 rather than null.
     */
    private long pageTime;
    /**
     * 信息类型
     * */
    private  String infoType;

    public GoodsListRequest(Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorlistener) {

        super(Method.POST, APIPATH, listener, errorlistener);
    }

    /**
     * GetApiPath still returns APIPATH whatever path is passed here.
     */
    public GoodsListRequest(int mMethod, String mApiPath, Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorlistener) {
        super(mMethod, mApiPath, listener, errorlistener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    /**
     * 参数
     */
    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<>();
        // The key is left out only when state is null; "" is still sent.
        if (state != null) {
            map.put("state", state);
        }
        map.put("currentpage", currentpage);
        map.put("currentnum", currentnum);
        // Converted to text by concatenation. For example, an unset pageTime is sent as "0" and
        // 1500 as "1500".
        map.put("pageTime",""+pageTime);
        // No default, so the key is put with null until setInfoType runs.
        map.put("infoType",infoType);
        return map;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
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
    public Class<GoodsListResponse> getResponseClass() {
        return GoodsListResponse.class;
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
