/*
 * Wraps a list of GoodListItem with no default value, so getInfo returns null when unfilled.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 竞价分页列表
 */
public class BiddingListModel implements Serializable {
	private List<GoodListItem> info;

	public List<GoodListItem> getInfo() {
		return info;
	}
}
