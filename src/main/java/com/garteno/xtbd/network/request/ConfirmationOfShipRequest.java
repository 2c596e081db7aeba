/*
 * Posts an order number to a fixed path, with the same parameters and the same
 * ConfirmationOfDeliveryResponse reply type as the delivery confirmation request; only the path
 * differs. The order number must be set before GetParameters runs.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.ConfirmationOfDeliveryResponse;

import java.util.HashMap;
import java.util.Map;

public class ConfirmationOfShipRequest extends XtbdHttpJsonRequest<ConfirmationOfDeliveryResponse> {
	private static final String APIPATH = "mobi/systemalerts/ordershipsms";


	public ConfirmationOfShipRequest(Response.Listener<ConfirmationOfDeliveryResponse> listener,
                                     Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller's method and url replace POST and APIPATH in the base call, and GetApiPath
	 * is unaffected.
	 */
	public ConfirmationOfShipRequest(int method, String url,
                                     Response.Listener<ConfirmationOfDeliveryResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    public String GetApiPath(){
    	return APIPATH;
    }
    /**
     * Has one entry keyed orderno, which is null when the field is unset.
     */
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	m.put("orderno", orderno);
    	return m;
    }
	/**
	 * Reuses the delivery response type, so listeners for both requests take the same type.
	 */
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
