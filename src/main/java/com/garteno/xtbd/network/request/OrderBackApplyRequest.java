/*
 * Gathers fourteen string fields for an order back-apply call and hands them to the shared JSON
 * request base as one flat map. The order is identified by id, orderno, sequenceno and
 * orderUserid. Four picture slots, deliver 1 and 2 and ship 1 and 2, each carry an Array string
 * and a Type string. Every field is filled by its own setter and read only when GetParameters
 * runs, so all intended setters must come first.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderBackApplyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/orderinfo/backApply; the reply is parsed as OrderBackApplyResponse.
 */
public class OrderBackApplyRequest extends XtbdHttpJsonRequest<OrderBackApplyResponse> {
	private static final String APIPATH = "mobi/orderinfo/backApply";
	/**
	 * Picture data arrives as a single String per slot. Whatever encoding the caller used is
	 * passed on unchanged, since this class neither builds nor checks it.
	 */
	private String deliverPic1Array;
	/**
	 * Each Type field pairs with the Array field of the same slot, so a slot normally needs both
	 * setters. Setting one alone sends the other as null.
	 */
	private String deliverPic1Type;
	private String deliverPic2Array;
	private String deliverPic2Type;
	/**
	 * id and orderno are separate keys. Setting one does not fill the other.
	 */
	private String id;
	private String infoType;
	private String orderUserid;
	private String orderno;
	private String sequenceno;
	private String shipPic1Array;
	private String shipPic1Type;
	private String shipPic2Array;
	private String shipPic2Type;
	private String type;

	public OrderBackApplyRequest(Response.Listener<OrderBackApplyResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Forwards the caller's method and url. GetApiPath still returns APIPATH whatever url is
	 * passed.
	 */
	public OrderBackApplyRequest(int method, String url, Response.Listener<OrderBackApplyResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// All fourteen keys are written on every call, whether or not their setters ran. Unset
		// picture slots therefore appear as null-valued entries rather than being dropped.
		Map<String, String> map = new HashMap<String, String>();
		map.put("deliverPic1Array", deliverPic1Array);
		map.put("deliverPic1Type", deliverPic1Type);
		map.put("deliverPic2Array", deliverPic2Array);
		map.put("deliverPic2Type", deliverPic2Type);
		map.put("id", id);
		map.put("infoType", infoType);
		map.put("orderUserid", orderUserid);
		map.put("orderno", orderno);
		map.put("sequenceno", sequenceno);
		// The ship slots mirror the deliver slots above: two Array and Type pairs each, sent under
		// keys that match the field names.
		map.put("shipPic1Array", shipPic1Array);
		map.put("shipPic1Type", shipPic1Type);
		map.put("shipPic2Array", shipPic2Array);
		map.put("shipPic2Type", shipPic2Type);
		// The "type" key is separate from "infoType" and from the four picture Type keys, and each
		// holds its own value.
		map.put("type", type);
		return map;
	}

	@Override
	public Class<OrderBackApplyResponse> getResponseClass() {
		return OrderBackApplyResponse.class;
	}

	public void setDeliverPic1Array(String deliverPic1Array) {
		this.deliverPic1Array = deliverPic1Array;
	}

	public void setDeliverPic1Type(String deliverPic1Type) {
		this.deliverPic1Type = deliverPic1Type;
	}

	public void setDeliverPic2Array(String deliverPic2Array) {
		this.deliverPic2Array = deliverPic2Array;
	}

	public void setDeliverPic2Type(String deliverPic2Type) {
		this.deliverPic2Type = deliverPic2Type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public void setOrderUserid(String orderUserid) {
		this.orderUserid = orderUserid;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setSequenceno(String sequenceno) {
		this.sequenceno = sequenceno;
	}

	public void setShipPic1Array(String shipPic1Array) {
		this.shipPic1Array = shipPic1Array;
	}

	public void setShipPic1Type(String shipPic1Type) {
		this.shipPic1Type = shipPic1Type;
	}

	public void setShipPic2Array(String shipPic2Array) {
		this.shipPic2Array = shipPic2Array;
	}

	public void setShipPic2Type(String shipPic2Type) {
		this.shipPic2Type = shipPic2Type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
