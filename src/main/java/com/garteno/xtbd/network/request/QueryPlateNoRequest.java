/*
 * Builds a request for the carsource findPlateNO path that carries a single id parameter and maps
 * the reply to QueryPlateNoResponse. The caller supplies the listeners, sets the id, and the
 * overrides give XtbdHttpJsonRequest the path, the parameters and the response type.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.QueryPlateNoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 查找车牌号
 */
public class QueryPlateNoRequest extends XtbdHttpJsonRequest<QueryPlateNoResponse> {

    /**
     * Uses POST with APIPATH as the URL; the second constructor lets the caller choose both,
     * though GetApiPath still returns APIPATH whatever URL was given.
     */
    public QueryPlateNoRequest(Response.Listener<QueryPlateNoResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public QueryPlateNoRequest(int method, String partitionUrl, Response.Listener<QueryPlateNoResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
    }

    private String id;


    private static final String APIPATH = "mobi/carsource/findPlateNO";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // Holds exactly one key, "id"; an id that was never set goes in as a null value.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("id", id);

        return parameters;

    }


    @Override
    public Class<QueryPlateNoResponse> getResponseClass() {
        return QueryPlateNoResponse.class;

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
