/*
 * Keeps three separate read-only identifiers for one new order; none is derived from another here.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 下单返回的订单号
 */
public class OrderCreateModel implements Serializable {
	private String orderID;
	private String orderNO;
	private String sequenceNo;

	public String getOrderID() {
		return orderID;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}
}
