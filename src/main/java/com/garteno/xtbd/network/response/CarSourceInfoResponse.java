/*
 * Reply whose data field holds one CarSource entity, exposed only through getData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class CarSourceInfoResponse extends XtbdHttpResponse {
	private CarSource data;

	public CarSource getData() {
		return data;
	}
}
