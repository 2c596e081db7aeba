/*
 * Carries an OrderExtInfoData model as data; getData returns the stored reference, or null before
 * setData runs.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.OrderExtInfoData;

public class OrderExtInfoResponse extends XtbdHttpResponse {

	private OrderExtInfoData data;

	public OrderExtInfoData getData() {
		return data;
	}

	public void setData(OrderExtInfoData data) {
		this.data = data;
	}
}
