/*
 * Holds a single string value, which is null until populated.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 发货/收货确认返回的单号
 */
public class GoodAndCar implements Serializable {
	private String value;

	public String getValue() {
		return value;
	}
}
