/*
 * Posts an order number to a fixed path and passes the reply, typed
 * ConfirmationOfDeliveryResponse, to the success listener, or the failure to the error listener.
 * setOrderno must be called before GetParameters reads the field, because the map is built from it
 * at call time.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.ConfirmationOfDeliveryResponse;

import java.util.HashMap;
import java.util.Map;

public class ConfirmationOfDeliveryRequest extends XtbdHttpJsonRequest<ConfirmationOfDeliveryResponse> {
	private static final String APIPATH = "mobi/systemalerts/orderdeliversms";
	

	public ConfirmationOfDeliveryRequest(Response.Listener<ConfirmationOfDeliveryResponse> listener,
                                         Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * In this alternate constructor the given url replaces APIPATH in the base call, but
	 * GetApiPath still returns APIPATH.
	 */
	public ConfirmationOfDeliveryRequest(int method, String url,
                                         Response.Listener<ConfirmationOfDeliveryResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	// If setOrderno was never called, the single entry holds null. HashMap keeps the key
    	// rather than dropping it.
    	m.put("orderno", orderno);
    	return m;
    }
	@Override
    public Class<ConfirmationOfDeliveryResponse> getResponseClass() {
        return ConfirmationOfDeliveryResponse.class;
    }

	private String orderno;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	
}
