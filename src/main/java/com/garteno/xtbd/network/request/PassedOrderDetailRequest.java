/*
 * Requests the details of one order by id from mobi/orderinfo/findByID, along with paging values.
 * The id, currentpage and currentnum fields are copied into a fresh map on each GetParameters
 * call, and the reply type is PassedOrderDetailResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PassedOrderDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 已通过订单详情
 */
public class PassedOrderDetailRequest extends XtbdHttpJsonRequest<PassedOrderDetailResponse>{
	/**
	 * 接口地址
	 */
	private static final String APIPATH = "mobi/orderinfo/findByID";
	
	/**
	 * 已通过订单详情  要查询的参数
	 */
	private String id;
	
	/**
	 * 当前页
	 */
	private String currentpage;
	
	/**
	 * 每页数量
	 */
	private String currentnum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Uses POST and APIPATH; id and both paging fields start as null.
	 */
	public PassedOrderDetailRequest(Response.Listener<PassedOrderDetailResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * GetApiPath still answers APIPATH whatever url is given here.
	 */
	public PassedOrderDetailRequest(int method, String url, Response.Listener<PassedOrderDetailResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	
	}
	@Override
	public String GetApiPath() {
	
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Each key is put even when its field is null, so an unset id is sent as a null value.
		// setId should therefore be called before the parameters are read.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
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
	public Class<PassedOrderDetailResponse> getResponseClass() {
		return PassedOrderDetailResponse.class;
	}

	
}
