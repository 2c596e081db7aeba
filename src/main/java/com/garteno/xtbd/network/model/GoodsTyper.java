/*
 * Keeps a goods type name, its id and a type string, all read-only and set only reflectively.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 保险货物类型
 */
public class GoodsTyper implements Serializable {
	private String goodsType;
	private String goodsTypeId;
	private String type;

	public String getGoodsType() {
		return goodsType;
	}

	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public String getType() {
		return type;
	}
}
