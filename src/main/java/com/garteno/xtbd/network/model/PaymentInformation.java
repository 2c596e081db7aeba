/*
 * Has the same two fields as InsuranceorderinfoReturn, but neither type extends the other.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 还款下单返回：记录 id 与支付流水号 tn
 */
public class PaymentInformation implements Serializable {
	private String id;
	private String tn;

	public String getId() {
		return id;
	}

	public String getTn() {
		return tn;
	}
}
