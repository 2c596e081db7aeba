/*
 * Confirms a repayment by posting a record id together with a charge state. Both values are set
 * through setters. GetParameters reads them into a new map at the moment it is called.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.RepaymentConfirmationResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userlineofcredit/repayment; the reply is parsed as RepaymentConfirmationResponse.
 */
public class RepaymentConfirmationRequest extends XtbdHttpJsonRequest<RepaymentConfirmationResponse> {
	private static final String APIPATH = "mobi/userlineofcredit/repayment";
	private String chargeState;
	private String id;

	public RepaymentConfirmationRequest(Response.Listener<RepaymentConfirmationResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Alternate constructor taking the HTTP method and url from the caller; GetApiPath is
	 * unaffected and returns APIPATH.
	 */
	public RepaymentConfirmationRequest(int method, String url, Response.Listener<RepaymentConfirmationResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Two keys, always present; with only setId("12") called, chargeState goes out as null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("chargeState", chargeState);
		map.put("id", id);
		return map;
	}

	@Override
	public Class<RepaymentConfirmationResponse> getResponseClass() {
		return RepaymentConfirmationResponse.class;
	}

	public void setChargeState(String chargeState) {
		this.chargeState = chargeState;
	}

	public void setId(String id) {
		this.id = id;
	}
}
