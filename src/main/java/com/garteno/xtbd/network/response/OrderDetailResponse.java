/*
 * Reply whose data field holds one OrderDetail entity, exposed only through getData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.OrderDetail;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class OrderDetailResponse extends XtbdHttpResponse {
	private OrderDetail data;

	public OrderDetail getData() {
		return data;
	}
}
