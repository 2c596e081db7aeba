/*
 * Carries six string fields for the updateCharge call. Callers fill them through the setters,
 * GetParameters copies them into a map, and getResponseClass names UpdateChargeResponse as the
 * type the reply is read into. A value set after GetParameters has run does not appear in a map
 * that was already returned.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UpdateChargeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/insuranceorderinfo/updateCharge; the reply is parsed as UpdateChargeResponse.
 */
public class UpdateChargeRequest extends XtbdHttpJsonRequest<UpdateChargeResponse> {
	private static final String APIPATH = "mobi/insuranceorderinfo/updateCharge";
	private String accNo;
	private String certifId;
	private String chargeState;
	private String customerNm;
	private String id;
	private String phoneNo;

	public UpdateChargeRequest(Response.Listener<UpdateChargeResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the given method and url straight to the base; GetApiPath still returns APIPATH
	 * whatever url is given here.
	 */
	public UpdateChargeRequest(int method, String url, Response.Listener<UpdateChargeResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new map is built on each call, so all six keys are always present; a field whose
		// setter was never called goes in as a null value, which HashMap accepts.
		Map<String, String> map = new HashMap<String, String>();
		map.put("accNo", accNo);
		map.put("certifId", certifId);
		map.put("chargeState", chargeState);
		map.put("customerNm", customerNm);
		map.put("id", id);
		map.put("phoneNo", phoneNo);
		return map;
	}

	@Override
	public Class<UpdateChargeResponse> getResponseClass() {
		return UpdateChargeResponse.class;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public void setCertifId(String certifId) {
		this.certifId = certifId;
	}

	public void setChargeState(String chargeState) {
		this.chargeState = chargeState;
	}

	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
