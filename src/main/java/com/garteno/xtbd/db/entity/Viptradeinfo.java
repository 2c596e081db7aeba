/*
 * Holds two strings, flag and tn, which are read-only and null until populated.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 会员支付下单返回
 */
public class Viptradeinfo implements Serializable {
	private String flag;
	private String tn;

	public String getFlag() {
		return flag;
	}

	public String getTn() {
		return tn;
	}
}
