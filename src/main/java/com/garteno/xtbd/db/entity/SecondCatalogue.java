/*
 * One page of SecondCatalogueinfo articles under a column. The current page, total count and page
 * count are strings that callers must parse.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目下的文章分页列表
 */
public class SecondCatalogue implements Serializable {
	private String currentpage;
	private List<SecondCatalogueinfo> info;
	private String totalnum;
	private String totalpage;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<SecondCatalogueinfo> getInfo() {
		return info;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public String getTotalpage() {
		return totalpage;
	}
}
