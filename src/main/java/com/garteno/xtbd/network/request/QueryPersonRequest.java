/*
 * Builds a request that sends one id parameter to the userinfo findByID path and maps the reply to
 * QueryPersonResponse. A caller constructs it with success and error listeners, then calls setId
 * before the request is used. The three overrides supply the path, the parameter map and the
 * response type to XtbdHttpJsonRequest.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.QueryPersonResponse;

import java.util.HashMap;
import java.util.Map;

public class QueryPersonRequest extends XtbdHttpJsonRequest<QueryPersonResponse> {

    /**
     * Defaults to POST and passes APIPATH as the URL argument; APIPATH is a static constant, so it
     * already holds its value when this super call runs.
     */
    public QueryPersonRequest(Response.Listener<QueryPersonResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public QueryPersonRequest(int method, String partitionUrl, Response.Listener<QueryPersonResponse> listener, Response.ErrorListener errorListener) {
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
        // A new map is built on each call, so an id set later shows up in the next call; an id
        // that was never set is stored as a null value, which HashMap accepts.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("id", id);

        return parameters;

    }


    @Override
    public Class<QueryPersonResponse> getResponseClass() {
        return QueryPersonResponse.class;

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
