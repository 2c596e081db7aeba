/*
 * Sends one POST to the advert lookup path and parses the reply as ADResponse. The constructors
 * pass the listeners straight to XtbdHttpJsonRequest. There is no field to set, because the single
 * parameter is a literal.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.ADResponse;

import java.util.HashMap;
import java.util.Map;

public class ADRequest extends XtbdHttpJsonRequest<ADResponse> {
    private static final String APIPATH = "mobi/articladvert/findById";

    public ADRequest(Response.Listener<ADResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    public ADRequest(int method, String url, Response.Listener<ADResponse> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map=new HashMap<String, String>();
        // The id is hard-coded here and no setter exists, so every instance of this class requests
        // the same record.
        map.put("id","22");
        return map;
    }

    @Override
    public Class<ADResponse> getResponseClass() {
        return ADResponse.class;
    }


}
