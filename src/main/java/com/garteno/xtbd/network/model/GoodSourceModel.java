/*
 * Holds one published goods-source entry: the poster's company, real name, credit rating, member
 * state and certification strings, the pickup and destination, the goods name and label, and
 * weight, volume, transport type, transaction type and amount. Every field is a String with a
 * getter and no setter, so values arrive by reflection, and numbers such as weight need parsing
 * before any arithmetic.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 已发布货源列表的一项
 */
public class GoodSourceModel implements Serializable {
	/**
	 * The four certification fields are kept exactly as sent; this class does not turn them into
	 * booleans.
	 */
	private String companyCert;
	private String companyName;
	private String createTime;
	private String creditRating;
	private String destinaLocation;
	private String goodsLabel;
	private String goodsName;
	private String id;
	private String memberState;
	private String pickupLocation;
	private String realname;
	private String starCert;
	private String storageCert;
	private String transactionType;
	private String transportSum;
	private String transportType;
	private String vipCert;
	private String volume;
	private String weight;

	public String getCompanyCert() {
		return companyCert;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreditRating() {
		return creditRating;
	}

	public String getDestinaLocation() {
		return destinaLocation;
	}

	public String getGoodsLabel() {
		return goodsLabel;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getId() {
		return id;
	}

	public String getMemberState() {
		return memberState;
	}

	public String getPickupLocation() {
		return pickupLocation;
	}

	public String getRealname() {
		return realname;
	}

	public String getStarCert() {
		return starCert;
	}

	public String getStorageCert() {
		return storageCert;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public String getTransportSum() {
		return transportSum;
	}

	public String getTransportType() {
		return transportType;
	}

	public String getVipCert() {
		return vipCert;
	}

	public String getVolume() {
		return volume;
	}

	public String getWeight() {
		return weight;
	}
}
