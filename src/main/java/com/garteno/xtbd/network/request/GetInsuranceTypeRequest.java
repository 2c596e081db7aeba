/*
 * Posts one id2 value to a fixed path and reports the result, typed GetInsuranceTypeResponse, to
 * the success listener. setId2 must be called before GetParameters runs, because that method
 * copies the field at call time.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GetInsuranceTypeResponse;

import java.util.HashMap;
import java.util.Map;

public class GetInsuranceTypeRequest extends XtbdHttpJsonRequest<GetInsuranceTypeResponse> {
	private static final String APIPATH = "mobi/insuranceorderinfo/getInsuranceType";
	

	public GetInsuranceTypeRequest(Response.Listener<GetInsuranceTypeResponse> listener,
                                   Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller's method and url replace POST and APIPATH in the base call.
	 */
	public GetInsuranceTypeRequest(int method, String url,
                                   Response.Listener<GetInsuranceTypeResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    /**
     * Has a single entry, id2, which is null if the field was never set.
     */
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	m.put("id2", id2);
    	return m;
    }
	@Override
    public Class<GetInsuranceTypeResponse> getResponseClass() {
        return GetInsuranceTypeResponse.class;
    }

	private String id2;

	public String getId2() {
		return id2;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	
}
