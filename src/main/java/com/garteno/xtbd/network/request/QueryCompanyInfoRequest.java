/*
 * Looks up one company by id at mobi/companyinfo/findByID. The id set through setId is the only
 * parameter GetParameters returns, the two-argument constructor sends by POST, and the reply is
 * parsed as QueryCompanyInfoResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.QueryCompanyInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Every override returns fixed data except GetParameters, which reads id at call time, so setId
 * must run before the parameters are taken.
 */
public class QueryCompanyInfoRequest extends XtbdHttpJsonRequest<QueryCompanyInfoResponse> {
    /**
     * 接口地址
     */
    private static final String APIPATH = "mobi/companyinfo/findByID";

    /**
     * 公司Id
     */
    private String id;

    public QueryCompanyInfoRequest(Response.Listener<QueryCompanyInfoResponse> listener,
                                   Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * GetApiPath ignores the url given here and still returns APIPATH.
     */
    public QueryCompanyInfoRequest(int method, String url,
                                   Response.Listener<QueryCompanyInfoResponse> listener,
                                   Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // A new map is built per call; a null id is still put, as a null value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        return params;
    }

    @Override
    public Class<QueryCompanyInfoResponse> getResponseClass() {
        return QueryCompanyInfoResponse.class;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
