/*
 * Pairs ditName with param2, both read-only strings; the class attaches no meaning to param2.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 一档会员价格
 */
public class VipPriceListModel implements Serializable {
	private String ditName;
	private String param2;

	public String getDitName() {
		return ditName;
	}

	public String getParam2() {
		return param2;
	}
}
