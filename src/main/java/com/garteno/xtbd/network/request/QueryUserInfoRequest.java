/*
 * Builds a request that posts one id parameter to the same userinfo findByID path string that
 * QueryPersonRequest uses, but maps the reply to QueryUserInfoResponse. The caller provides
 * listeners and an id, and the overrides hand the path, parameters and response type to
 * XtbdHttpJsonRequest.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.QueryUserInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户信息
 */
public class QueryUserInfoRequest extends XtbdHttpJsonRequest<QueryUserInfoResponse> {

    /**
     * Fixes the method to POST and the URL to APIPATH; the static constant is usable here because
     * it is initialised before any instance exists.
     */
    public QueryUserInfoRequest(Response.Listener<QueryUserInfoResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public QueryUserInfoRequest(int method, String partitionUrl, Response.Listener<QueryUserInfoResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
    }

    private String id;


    private static final String APIPATH = "mobi/userinfo/findByID";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // Rebuilt on every call from the current id, so no state is shared between calls; an unset
        // id stays null in the map.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("id", id);

        return parameters;

    }


    @Override
    public Class<QueryUserInfoResponse> getResponseClass() {
        return QueryUserInfoResponse.class;

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
