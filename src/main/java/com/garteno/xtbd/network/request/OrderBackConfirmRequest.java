/*
 * Posts the confirmation of an order cancellation to the otherconfirm path and expects an
 * OrderBackApplyResponse. Callers set orderId and cancelStatus before sending, and GetParameters
 * passes both on under keys named after the fields.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderBackApplyResponse;

import java.util.HashMap;
import java.util.Map;

public class OrderBackConfirmRequest extends XtbdHttpJsonRequest<OrderBackApplyResponse> {
	private final static String APIPATH = "mobi/cancelorderinfo/otherconfirm"; // 撤单已确认

	private String orderId; // 订单id

	private String cancelStatus; // 撤单审核状态

	@Override
	public Map<String, String> GetParameters() {
		// Both entries are always added; a field that was never set is sent as a null value.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("orderId", orderId);
		parameters.put("cancelStatus", cancelStatus);
		return parameters;
	}
	/**
	 * Being static, this lets code read the path without building a request.
	 */
	public static String getAPIPATH() {
		return APIPATH;
	}
	public String getOrderId() {
		return orderId;
	}

	public String getCancelStatus() {
		return cancelStatus;
	}
	public void setCancelStatus(String cancelStatus) {
		this.cancelStatus = cancelStatus;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * The default form fixes POST and APIPATH, so only the listeners vary.
	 */
	public OrderBackConfirmRequest(Listener<OrderBackApplyResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * The url given here is passed to the base type, while GetApiPath still reports APIPATH.
	 */
	public OrderBackConfirmRequest(int method, String url,
			Listener<OrderBackApplyResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<OrderBackApplyResponse> getResponseClass() {
		return OrderBackApplyResponse.class;
	}

}
