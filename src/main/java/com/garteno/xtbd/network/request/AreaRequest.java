/*
 * Fetches the division list by POST and parses the reply as AreaResponse. The only parameter is a
 * version string, which is set through setVersion and read when GetParameters runs.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.AreaResponse;

import java.util.HashMap;
import java.util.Map;

public class AreaRequest extends XtbdHttpJsonRequest<AreaResponse> {
    private static final String APIPATH = "mobi/divisioninfo/findAll";

    /**
     * Sent unchanged under "version". If it was never set, the map holds null under that key.
     */
    private String version;

    public AreaRequest(Response.Listener<AreaResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * For callers that want a method or url other than the default POST to the fixed path.
     * GetApiPath still reports the fixed path.
     */
    public AreaRequest(int method, String url, Response.Listener<AreaResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        return map;
    }

    @Override
    public Class<AreaResponse> getResponseClass() {
        return AreaResponse.class;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
