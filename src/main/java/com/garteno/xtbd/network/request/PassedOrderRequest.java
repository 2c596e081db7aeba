/*
 * Pages through a user's orders at mobi/orderinfo/orderState56list. The userId, currentpage and
 * currentnum fields, filled by setters, are copied into a new map whenever GetParameters runs, and
 * the reply is parsed as PassedOrderResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PassedOrderResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 已通过订单（配货和发货）
 */
public class PassedOrderRequest extends XtbdHttpJsonRequest<PassedOrderResponse>{

	/**
	 * 接口地址
	 */
	private static final String APIPATH = "mobi/orderinfo/orderState56list";
	
	/**
	 * 已通过订单  要查询的参数
	 */
	private String userId;
	
	/**
	 * 当前页
	 */
	private String currentpage;
	
	/**
	 * 每页数量
	 */
	private String currentnum;

	/**
	 * Uses POST and APIPATH; all three fields stay null until set.
	 */
	public PassedOrderRequest(Response.Listener<PassedOrderResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * The url given here does not change what GetApiPath returns, which is always APIPATH.
	 */
	public PassedOrderRequest(int method, String url, Response.Listener<PassedOrderResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	
	}
	@Override
	public String GetApiPath() {
	
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Three keys on every call, including null values for unset fields. Paging values are
		// strings passed through without parsing.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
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
	public Class<PassedOrderResponse> getResponseClass() {
		return PassedOrderResponse.class;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
