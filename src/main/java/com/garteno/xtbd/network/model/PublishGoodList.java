/*
 * Holds one page of GoodSourceModel entries together with the current and total page numbers.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已发布货源分页列表
 */
public class PublishGoodList implements Serializable {
	private String currentpage;
	private List<GoodSourceModel> info = new ArrayList<GoodSourceModel>();
	/**
	 * Both page numbers are strings; deciding whether more pages remain needs them parsed.
	 */
	private String totalpage;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<GoodSourceModel> getInfo() {
		return info;
	}

	public String getTotalpage() {
		return totalpage;
	}
}
