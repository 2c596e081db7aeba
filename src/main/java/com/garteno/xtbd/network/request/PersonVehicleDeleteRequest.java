/*
 * Sends the id of one vehicle record to mobi/vehicleinfo/del, by POST when the two-argument
 * constructor is used. The single id field, set through setId, is the only parameter, and the
 * reply is parsed as PersonVehicleDeleteResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PersonVehicleDeleteResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除车辆信息
 */
public class PersonVehicleDeleteRequest extends XtbdHttpJsonRequest<PersonVehicleDeleteResponse>{

	private static final String APIPATH = "mobi/vehicleinfo/del";
	
	private String id;
	
	public PersonVehicleDeleteRequest(Response.Listener<PersonVehicleDeleteResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public PersonVehicleDeleteRequest(int method, String url, Response.Listener<PersonVehicleDeleteResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Exactly one key. A null id is still put, as a null value, so setId needs to run before
		// the parameters are read.
		Map<String,String> params = new HashMap<String, String>();
		params.put("id",id);
		return params;
	}

	@Override
	public Class<PersonVehicleDeleteResponse> getResponseClass() {
		return PersonVehicleDeleteResponse.class;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	
}
