/*
 * Holds a flat set of text values: goods type, minimum volume and weight with their unit fields,
 * pickup and destination codes, member and certificate fields, carSrouceId, and currentnum and
 * currentpage. Each value has a plain getter and setter and no checks. Because every value is a
 * String, numeric inputs such as minVolume arrive as text, and parsing, empty values and nulls are
 * left to whoever reads them. Serializable without a serialVersionUID, so any field change alters
 * the computed stream id.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

public class IntelligentCarToGoodSource implements Serializable {
	private String goodsType;
	/**
	 * minVolume and minWeight are kept apart from minVolumeUnit and minWeightUnit. Nothing here
	 * combines or converts them, so a value can only be interpreted alongside its unit field.
	 */
	private String minVolume;
	private String minWeight;
	private String pickupLocationCode;
	private String destinaLocationCode;
	private String memberState;
	private String starCert;
	private String companyCert;
	private String vipCert;
	private String carSrouceId;
	/**
	 * currentnum and currentpage are strings. A non-numeric or empty value is stored as given and
	 * fails only when a reader parses it.
	 */
	private String currentnum;
	private String currentpage;
	private String minVolumeUnit;
	private String minWeightUnit;
	public String getMinVolumeUnit() {
		return minVolumeUnit;
	}
	public void setMinVolumeUnit(String minVolumeUnit) {
		this.minVolumeUnit = minVolumeUnit;
	}
	public String getMinWeightUnit() {
		return minWeightUnit;
	}
	public void setMinWeightUnit(String minWeightUnit) {
		this.minWeightUnit = minWeightUnit;
	}
	public String getPickupLocationCode() {
		return pickupLocationCode;
	}
	public void setPickupLocationCode(String pickupLocationCode) {
		this.pickupLocationCode = pickupLocationCode;
	}
	public String getDestinaLocationCode() {
		return destinaLocationCode;
	}
	public void setDestinaLocationCode(String destinaLocationCode) {
		this.destinaLocationCode = destinaLocationCode;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getMinVolume() {
		return minVolume;
	}
	public void setMinVolume(String minVolume) {
		this.minVolume = minVolume;
	}
	public String getMinWeight() {
		return minWeight;
	}
	public void setMinWeight(String minWeight) {
		this.minWeight = minWeight;
	}
	public String getMemberState() {
		return memberState;
	}
	public void setMemberState(String memberState) {
		this.memberState = memberState;
	}
	public String getStarCert() {
		return starCert;
	}
	public void setStarCert(String starCert) {
		this.starCert = starCert;
	}
	public String getCompanyCert() {
		return companyCert;
	}
	public void setCompanyCert(String companyCert) {
		this.companyCert = companyCert;
	}
	public String getCarSrouceId() {
		return carSrouceId;
	}
	public void setCarSrouceId(String carSrouceId) {
		this.carSrouceId = carSrouceId;
	}
	public String getCurrentnum() {
		return currentnum;
	}
	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}
	public String getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}
	public String getVipCert() {
		return vipCert;
	}
	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}
}
