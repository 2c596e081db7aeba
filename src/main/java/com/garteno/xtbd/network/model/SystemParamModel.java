/*
 * Holds a name and a value as strings; typed parameters must be parsed by whoever reads val.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 一项系统参数
 */
public class SystemParamModel implements Serializable {
	private String paramName;
	private String val;

	public String getParamName() {
		return paramName;
	}

	public String getVal() {
		return val;
	}
}
