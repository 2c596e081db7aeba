/*
 * Requests one page of a vehicle list by POST. It sends the page number and page size as decimal
 * strings and parses the reply into VehicleListPassedResponse for the listeners given at
 * construction.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.VehicleListPassedResponse;

import java.util.HashMap;
import java.util.Map;

/**已成功挂靠的车辆信息列表请求.
 * 
 */
public class VehicleListPassedRequest extends XtbdHttpJsonRequest<VehicleListPassedResponse> {

	private final static String APIPATH = "mobi/vehicleinfo/findPassByPage";
	/** 当前页 */
	private int currentpage;

	/** 每页条数 */
	private int currentnum;
	
	/**
	 * Convenience form that fixes the method to POST and uses APIPATH as the url.
	 */
	public VehicleListPassedRequest(Response.Listener<VehicleListPassedResponse> listener,
			Response.ErrorListener errorListener) {
			this(Method.POST, APIPATH, listener, errorListener);
	}

	public VehicleListPassedRequest(int method, String url,
			Response.Listener<VehicleListPassedResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * Both ints default to 0, so an unset request sends "0" for each key. With currentpage 2 and
	 * currentnum 10, the map holds "2" and "10". The map is rebuilt on every call.
	 */
	@Override
	public Map<String, String> GetParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("currentpage", String.valueOf(currentpage));
		params.put("currentnum", String.valueOf(currentnum));
		return params;

	}

	/**
	 * Class the base request uses for the JSON reply. It matches the superclass's generic
	 * parameter.
	 */
	@Override
	public Class<VehicleListPassedResponse> getResponseClass() {
		return VehicleListPassedResponse.class;
	}

	public int getCurrentpage() {
		return currentpage;
	}

	/**
	 * No range check is made: a negative page is sent as given, for example -1 as "-1".
	 */
	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}

	public int getCurrentnum() {
		return currentnum;
	}

	/**
	 * Page size. Like currentpage, it is sent unchecked, so 0 goes out as "0".
	 */
	public void setCurrentnum(int currentnum) {
		this.currentnum = currentnum;
	}

}
