/*
 * Wraps one Vehicleinfo entity as the data payload of an XtbdHttpResponse, with plain get and set
 * access.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class QueryVehicleInfoResponse extends XtbdHttpResponse {
	
	private Vehicleinfo data;

	public Vehicleinfo getData() {
		return data;
	}

	public void setData(Vehicleinfo data) {
		this.data = data;
	}
}
