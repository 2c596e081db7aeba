/*
 * Wraps an OrderCreateModel as the response payload in a private data field with a getter and
 * setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.OrderCreateModel;

public class OrderCreateResponse extends XtbdHttpResponse {
	
	private OrderCreateModel data;

	public OrderCreateModel getData() {
		
		return data;
	}

	public void setData(OrderCreateModel data) {
		this.data = data;
	}

}
