/*
 * Posts one id to the car source delete path and parses the reply as GoodsSourceDeleteResponse.
 * setId must run before GetParameters, which reads the field at the moment it is called.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsSourceDeleteResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除车源信息
 * 
 * 
 */
public class CarSourceDeleteRequest extends XtbdHttpJsonRequest<GoodsSourceDeleteResponse> {

	private static final String APIPATH = "mobi/carsource/del";
	/**
	 * Sent unchanged under "id". An unset id leaves a null value in the map.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CarSourceDeleteRequest(Response.Listener<GoodsSourceDeleteResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * For callers supplying their own method and url. GetApiPath still returns the fixed delete
	 * path.
	 */
	public CarSourceDeleteRequest(int method, String url, Response.Listener<GoodsSourceDeleteResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public Class<GoodsSourceDeleteResponse> getResponseClass() {
		return GoodsSourceDeleteResponse.class;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

}
