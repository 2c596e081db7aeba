/*
 * Holds one page of CarSource entries, with its page number as text.
 */
package com.garteno.xtbd.network.model;

import com.garteno.xtbd.db.entity.CarSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已发布车源分页列表
 */
public class PublishCarList implements Serializable {
	private String currentpage;
	/**
	 * An object built with the default constructor returns an empty list, not null, from getInfo
	 * until info is replaced.
	 */
	private List<CarSource> info = new ArrayList<CarSource>();

	public String getCurrentpage() {
		return currentpage;
	}

	public List<CarSource> getInfo() {
		return info;
	}
}
