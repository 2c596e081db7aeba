/*
 * Reply holding a PersonVehicleList in data plus its own msg string, each read only through
 * getters.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.PersonVehicleList;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class PersonVehicleListResponse extends XtbdHttpResponse {
	private PersonVehicleList data;
	private String msg;

	public PersonVehicleList getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}
}
