/*
 * Links one insurance type and one goods type, each given by name and id, to an abatement type and
 * a rate.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 保险险种及费率
 */
public class InsuranceType implements Serializable {
	private String abatementType;
	private String goodsType;
	private String goodsTypeId;
	private String id;
	private String insuranceType;
	private String insuranceTypeId;
	/**
	 * The rate is text; anything that multiplies by it must parse it first.
	 */
	private String rate;
	private String type;

	public String getAbatementType() {
		return abatementType;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public String getId() {
		return id;
	}

	public String getInsuranceType() {
		return insuranceType;
	}

	public String getInsuranceTypeId() {
		return insuranceTypeId;
	}

	public String getRate() {
		return rate;
	}

	public String getType() {
		return type;
	}
}
