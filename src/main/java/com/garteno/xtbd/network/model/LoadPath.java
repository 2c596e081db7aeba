/*
 * Wraps one read-only string that stays null until set by reflection.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 文件服务地址
 */
public class LoadPath implements Serializable {
	private String value;

	public String getValue() {
		return value;
	}
}
