/*
 * Builds a request for the changenumber getNumber path that sends a position as lng and lat plus
 * an id2 value, and maps the reply to RemindNumResponse. Both constructors switch off the parent's
 * custom error handling through setHandleCustomErr(false). Callers set the three strings before
 * use, and GetParameters copies them into a fresh map.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.RemindNumResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 换单剩余次数
 */
public class RemindNumRequest extends XtbdHttpJsonRequest<RemindNumResponse> {

    public RemindNumRequest(Response.Listener<RemindNumResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
        // Runs after super so it acts on the fully built parent; it is repeated in the other
        // constructor so every instance carries the false setting, whichever constructor built it.
        setHandleCustomErr(false);
    }

    public RemindNumRequest(int method, String partitionUrl, Response.Listener<RemindNumResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
        setHandleCustomErr(false);
    }

    private String lng;
    private String lat;
    private String id2;


    private static final String APIPATH = "mobi/changenumber/getNumber";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // Three keys, lng, lat and id2, each taken as the String held at call time with no parsing
        // or range check; a field left unset is put as null.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("lng", lng);
        parameters.put("lat", lat);
        parameters.put("id2", id2);

        return parameters;

    }


    @Override
    public Class<RemindNumResponse> getResponseClass() {
        return RemindNumResponse.class;

    }


    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }
}
