/*
 * Queries a page of vehicle records from mobi/vehicleinfo/list, filtered by state and
 * vehicleCategoryId. Paging uses currentpage and currentnum together with a numeric pageTime
 * ordering value. All five values are read from fields into a fresh map each time GetParameters
 * runs, and the reply type is PersonVehicleListResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PersonVehicleListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询已发布的或未发布的车辆信息
 */
public class PersonVehicleListRequest extends
		XtbdHttpJsonRequest<PersonVehicleListResponse> {

	/**
	 * 接口地址
	 */
	private static final String APIPATH = "mobi/vehicleinfo/list";

	/**
	 * 车辆类型Id
	 */
	private String vehicleCategoryId;

	/**
	 * 每页数量
	 */
	private String currentnum;

	/**
	 * 当前页
	 */
	private String currentpage;

	/**
	 * 状态
	 */
	private String state;
	
	/**
	 * 发布排序参数
	 */
	private long pageTime;
	
	/**
	 * POST to APIPATH. The string fields start as null and pageTime as 0 until their setters are
	 * called.
	 */
	public PersonVehicleListRequest(Response.Listener<PersonVehicleListResponse> listener,
                                    Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public PersonVehicleListRequest(int method, String url,
			Response.Listener<PersonVehicleListResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);

	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Five keys are sent. currentpage is read from the field directly, so a null page goes in
		// as null even though getCurrentpage would return "".
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentnum", currentnum);
		params.put("currentpage", currentpage);
		params.put("state", state);
		params.put("vehicleCategoryId", vehicleCategoryId);
		// pageTime is a long, so concatenating it with "" yields its decimal text and never null.
		// Left unset it goes out as "0"; set to 1500 it goes out as "1500".
		params.put("pageTime", pageTime +"");
		return params;
	}

	@Override
	public Class<PersonVehicleListResponse> getResponseClass() {
		return PersonVehicleListResponse.class;
	}

	/**
	 * Static, so the path can be read without building a request; it returns the same constant as
	 * GetApiPath.
	 */
	public static String getAPIPATH() {
		return APIPATH;
	}

	public String getVehicleCategoryId() {
		return vehicleCategoryId;
	}

	public void setVehicleCategoryId(String vehicleCategoryId) {
		this.vehicleCategoryId = vehicleCategoryId;
	}

	public String getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	/**
	 * Turns an unset page into "", so callers reading through this getter never see null.
	 */
	public String getCurrentpage() {
		return currentpage == null ? "" : currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public long getPageTime() {
		return pageTime;
	}

	/**
	 * Any long is accepted, including negative values, and is later sent as its decimal text.
	 */
	public void setPageTime(long pageTime) {
		this.pageTime = pageTime;
	}
}
