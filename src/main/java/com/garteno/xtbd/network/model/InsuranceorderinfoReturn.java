/*
 * Both values have getters only, so a reply missing tn leaves it null.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 保险下单返回：订单 id 与支付流水号 tn
 */
public class InsuranceorderinfoReturn implements Serializable {
	private String id;
	private String tn;

	public String getId() {
		return id;
	}

	public String getTn() {
		return tn;
	}
}
