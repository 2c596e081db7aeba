/*
 * Holds one page of car sources. Paging values stay strings, so callers must parse currentpage,
 * totalnum and totalpage before comparing them.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车源分页列表：info 为本页车源，分页值为字符串
 */
public class CarSourceList implements Serializable {
	private String currentpage;
	private List<CarSource> info;
	private String totalnum;
	private String totalpage;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<CarSource> getInfo() {
		return info;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public String getTotalpage() {
		return totalpage;
	}
}
