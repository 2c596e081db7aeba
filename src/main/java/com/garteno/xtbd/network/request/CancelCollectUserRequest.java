/*
 * Posts a single id to the collection cancel path and parses the reply as CollectUserResponse. The
 * id field is declared after the constructors, is set through setId, and is read when
 * GetParameters builds the map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CollectUserResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 取消收藏用户
 */
public class CancelCollectUserRequest extends XtbdHttpJsonRequest<CollectUserResponse> {
    private static final String APIPATH = "mobi/collectioninfo/cancelCollection";

    public CancelCollectUserRequest(Response.Listener<CollectUserResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * Lets a caller choose the method and url. The parameters still come only from the id field.
     */
    public CancelCollectUserRequest(int method, String url, Response.Listener<CollectUserResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    /**
     * Sent unchanged under "id". If setId was never called, the map holds null under that key.
     */
    private String id;

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        return map;
    }

    @Override
    public Class<CollectUserResponse> getResponseClass() {
        return CollectUserResponse.class;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
