/*
 * Builds a request that asks the vehicleinfo detail path for one record by id and maps the reply
 * to QueryVehicleInfoResponse. The caller constructs it with listeners and sets the id; the
 * overrides supply the path, a one-entry parameter map and the response type to
 * XtbdHttpJsonRequest.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.QueryVehicleInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择车辆数据
 */
public class QueryVehiclenInfoRequest extends XtbdHttpJsonRequest<QueryVehicleInfoResponse> {

    /**
     * POST to APIPATH by default; the four-argument constructor allows another method or URL,
     * while GetApiPath keeps returning APIPATH.
     */
    public QueryVehiclenInfoRequest(Response.Listener<QueryVehicleInfoResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public QueryVehiclenInfoRequest(int method, String partitionUrl, Response.Listener<QueryVehicleInfoResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
    }

    private String id;


    private static final String APIPATH = "mobi/vehicleinfo/detail";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // The only key is "id", taken from the field at call time; if setId was never called the
        // value is null.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("id", id);

        return parameters;

    }


    @Override
    public Class<QueryVehicleInfoResponse> getResponseClass() {
        return QueryVehicleInfoResponse.class;

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
