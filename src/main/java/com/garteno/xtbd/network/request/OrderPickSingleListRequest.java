/*
 * Asks for a page of orders from mobi/orderinfo/orderState1forCar, keyed by the fields id2, id3
 * and userId. Five string fields, set through setters, become five form keys each time
 * GetParameters runs. The reply is parsed as OrderPickSingleListResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderPickSingleListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询个人 未配货的订单
 */
public class OrderPickSingleListRequest extends
		XtbdHttpJsonRequest<OrderPickSingleListResponse> {


	/**
	 * 接口地址
	 */
	private static final String APIPATH = "mobi/orderinfo/orderState1forCar";

	/**
	 * 配货方Id
	 */
	private String id2;

	/**
	 * 发货方Id
	 */
	private String id3;

	/**
	 * 当前页
	 */
	private String currentpage;
	
	/**
	 * 每页数量
	 */
	private String currentnum;
	/**
	 * 用户Id
	 */
	private String userId;

	/**
	 * Fixes POST and APIPATH; every field stays null until its setter is called.
	 */
	public OrderPickSingleListRequest(Response.Listener<OrderPickSingleListResponse> listener,
                                      Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public OrderPickSingleListRequest(int method, String url,
			Response.Listener<OrderPickSingleListResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {

		// All five keys are put on every call, and unset fields become null values. Page and size
		// are passed as text with no numeric check, so page "2" with "10" per page goes out
		// exactly as those strings.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id2",id2);
		params.put("id3",id3);
		params.put("userId",userId);
		params.put("currentpage",currentpage);
		params.put("currentnum",currentnum);
		return params;
	}

	
	
	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public String getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	@Override
	public Class<OrderPickSingleListResponse> getResponseClass() {
		return OrderPickSingleListResponse.class;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId2() {
		return id2;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public String getId3() {
		return id3;
	}

	public void setId3(String id3) {
		this.id3 = id3;
	}
}
