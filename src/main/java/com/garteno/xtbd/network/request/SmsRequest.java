/*
 * Builds a request to the mobi/systemalerts/checksms endpoint that carries the phone numbers set
 * through setPhones plus a fixed validation flag. The XtbdHttpJsonRequest base class receives the
 * parameter map from GetParameters and the expected response type from getResponseClass.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SmsResponse;

import java.util.HashMap;
import java.util.Map;

public class SmsRequest extends XtbdHttpJsonRequest<SmsResponse>{
    /**
     * phones	手机号码	String	手机号码，多个号码用竖线“|”隔开
     * validation	是否验证系统号码	String
     */
    private static final String APIPATH = "mobi/systemalerts/checksms";
    private String phones;
    public SmsRequest(Response.Listener<SmsResponse> listener,
                             Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public SmsRequest(int method, String url,
                      Response.Listener<SmsResponse> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // The map is built fresh on each call, so a change made with setPhones after construction
        // is still picked up.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phones", phones);
        // The validation flag is hard-coded to "no" on every call, and no setter exists to change
        // it.
        map.put("validation","no");
        return map;
    }
    @Override
    public Class<SmsResponse> getResponseClass() {
        return SmsResponse.class;
    }
}
