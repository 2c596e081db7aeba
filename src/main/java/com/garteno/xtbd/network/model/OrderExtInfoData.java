/*
 * Has the same single-string shape as LoadPath, with no relation between the two types.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 订单扩展信息返回值
 */
public class OrderExtInfoData implements Serializable {
	private String value;

	public String getValue() {
		return value;
	}
}
