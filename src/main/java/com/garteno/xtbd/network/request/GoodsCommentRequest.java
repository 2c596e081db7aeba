/*
 * Asks the goods-source search endpoint for one page of results using only two paging values, and
 * reads the reply as a GoodsListResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Class Description  支线货运评论列表
 */
public class GoodsCommentRequest extends XtbdHttpJsonRequest<GoodsListResponse> {

    /**
     * Same path as GoodsFiltrateRequest, which sends filter keys in addition to these two paging
     * keys.
     */
    private static final String APIPATH = "mobi/goodssource/search";
    private String currentpage;
    private String currentnum;

    public GoodsCommentRequest(Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorlistener) {

        super(Method.POST, APIPATH, listener, errorlistener);
    }

    /**
     * GetApiPath still returns APIPATH whatever path is passed here.
     */
    public GoodsCommentRequest(int mMethod, String mApiPath, Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorlistener) {
        super(mMethod, mApiPath, listener, errorlistener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Class<GoodsListResponse> getResponseClass() {
        return GoodsListResponse.class;
    }

    /**
     * 参数
     */
    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<>();
        // Neither paging value has a default, so unset keys are put with null.
        map.put("currentpage", currentpage);
        map.put("currentnum", currentnum);
        return map;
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
