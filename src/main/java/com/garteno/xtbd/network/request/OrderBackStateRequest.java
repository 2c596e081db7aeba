/*
 * Gathers a cancellation request for one order and posts it to the save path, expecting an
 * OrderBackApplyResponse. It carries the applicant, the order, an explanatory text, a cancellation
 * type and up to four contact slots, each a value paired with its type. Setters fill the fields,
 * and GetParameters copies all twelve into a new map each time it runs, so values must be set
 * before the map is read. It shares its response type with the confirmation request.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderBackApplyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：  保存撤单 
 */
public class OrderBackStateRequest extends XtbdHttpJsonRequest<OrderBackApplyResponse> {
	private final static String APIPATH = "mobi/cancelorderinfo/save"; // 保存撤单

	private String applyUserId; // 申请人ID
 
	private String orderId; // 订单ID
	
	private String cancelContent;//撤单说明
	
	/**
	 * The four contact slots are independent pairs: each Array field holds the contact value as a
	 * single string, and the matching Type field holds its kind. The value and type of slot N are
	 * sent under cancelPhoneNArray and cancelPhoneNType.
	 */
	private String cancelPhone1Array;//联系人1

	private String cancelPhone1Type;//联系人类型1

	private String cancelPhone2Array;//联系人2

	private String cancelPhone2Type;//联系人类型2

	private String cancelPhone3Array;//联系人3

	private String cancelPhone3Type;//联系人类型3

	private String cancelPhone4Array;//联系人4

	private String cancelPhone4Type;//联系人类型4

	private String cancelType;//撤单类型
	
	
	
	@Override
	public Map<String, String> GetParameters() {
		// Every key is put whether or not its field was set, so unused slots reach the map as null
		// values instead of being left out. For example, filling the applicant, order, text, type
		// and slot 1 still yields twelve entries, with six nulls for slots 2 to 4.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("applyUserId", applyUserId);
		parameters.put("orderId", orderId);
		parameters.put("cancelContent", cancelContent);
		parameters.put("cancelPhone1Array", cancelPhone1Array);
		parameters.put("cancelPhone1Type", cancelPhone1Type);
		parameters.put("cancelPhone2Array", cancelPhone2Array);
		parameters.put("cancelPhone2Type", cancelPhone2Type);
		parameters.put("cancelPhone3Array", cancelPhone3Array);
		parameters.put("cancelPhone3Type", cancelPhone3Type);
		parameters.put("cancelPhone4Array", cancelPhone4Array);
		parameters.put("cancelPhone4Type", cancelPhone4Type);
		parameters.put("cancelType", cancelType);
		return parameters;
	}
	/**
	 * Static access to the save path, usable without an instance.
	 */
	public static String getAPIPATH() {
		return APIPATH;
	}
	public String getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCancelContent() {
		return cancelContent;
	}

	public void setCancelContent(String cancelContent) {
		this.cancelContent = cancelContent;
	}

	/**
	 * Contact getters return exactly what was last set, or null before any setter call.
	 */
	public String getCancelPhone1Array() {
		return cancelPhone1Array;
	}

	public void setCancelPhone1Array(String cancelPhone1Array) {
		this.cancelPhone1Array = cancelPhone1Array;
	}

	public String getCancelPhone1Type() {
		return cancelPhone1Type;
	}

	public void setCancelPhone1Type(String cancelPhone1Type) {
		this.cancelPhone1Type = cancelPhone1Type;
	}

	public String getCancelPhone2Array() {
		return cancelPhone2Array;
	}

	public void setCancelPhone2Array(String cancelPhone2Array) {
		this.cancelPhone2Array = cancelPhone2Array;
	}

	public String getCancelPhone2Type() {
		return cancelPhone2Type;
	}

	public void setCancelPhone2Type(String cancelPhone2Type) {
		this.cancelPhone2Type = cancelPhone2Type;
	}

	public String getCancelPhone3Array() {
		return cancelPhone3Array;
	}

	public void setCancelPhone3Array(String cancelPhone3Array) {
		this.cancelPhone3Array = cancelPhone3Array;
	}

	public String getCancelPhone3Type() {
		return cancelPhone3Type;
	}

	public void setCancelPhone3Type(String cancelPhone3Type) {
		this.cancelPhone3Type = cancelPhone3Type;
	}

	public String getCancelPhone4Array() {
		return cancelPhone4Array;
	}

	public void setCancelPhone4Array(String cancelPhone4Array) {
		this.cancelPhone4Array = cancelPhone4Array;
	}

	public String getCancelPhone4Type() {
		return cancelPhone4Type;
	}

	public void setCancelPhone4Type(String cancelPhone4Type) {
		this.cancelPhone4Type = cancelPhone4Type;
	}

	public String getCancelType() {
		return cancelType;
	}

	public void setCancelType(String cancelType) {
		this.cancelType = cancelType;
	}

	

	/**
	 * Fixes POST and the save path; the listeners receive the decoded OrderBackApplyResponse or
	 * the error.
	 */
	public OrderBackStateRequest(Listener<OrderBackApplyResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Method and url are the caller's choice, but GetApiPath still returns APIPATH whatever url is
	 * given.
	 */
	public OrderBackStateRequest(int method, String url,
			Listener<OrderBackApplyResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * Matches the generic type argument, so the decoded result has the same type as the
	 * confirmation request's result.
	 */
	@Override
	public Class<OrderBackApplyResponse> getResponseClass() {
		return OrderBackApplyResponse.class;
	}

}
