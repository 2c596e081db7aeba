/*
 * Holds twenty text fields, each with a plain getter and setter. The fields are named for a car,
 * its from and to addresses, a user name, and several cert and state values. Nothing is computed
 * or checked: every setter stores its argument as given, null included, and every getter returns
 * the stored reference, so callers own any parsing or validation. The class is Serializable but
 * declares no serialVersionUID, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

public class PersionSpecialLine implements Serializable {
	private String auditingState;
	private String bodyCondition;
	private String carLength;
	/**
	 * Length and load are kept as text rather than numbers, so no unit or range is enforced here,
	 * and any comparison or arithmetic needs the caller to parse them first.
	 */
	private String carLoad;
	private String carNo;
	private String carType;
	private String companyCert;
	private String creditRating;
	private String fromAddr;
	/**
	 * The id is a String like every other field, and nothing in this class ensures it is set or
	 * unique.
	 */
	private String id;
	private String lineCert;
	private String memberState;
	private String modifyTag;
	/**
	 * Release time is also plain text; this class neither parses nor requires any date format.
	 */
	private String releaseTime;
	private String starCert;
	private String storageCert;
	private String toAddr;
	/**
	 * Type is stored as given, with no check against a fixed set of values.
	 */
	private String type;// 类型
	private String userName;
	private String vipCert;
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuditingState() {
		return auditingState;
	}

	public void setAuditingState(String auditingState) {
		this.auditingState = auditingState;
	}

	public String getBodyCondition() {
		return bodyCondition;
	}

	public void setBodyCondition(String bodyCondition) {
		this.bodyCondition = bodyCondition;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getCarLoad() {
		return carLoad;
	}

	public void setCarLoad(String carLoad) {
		this.carLoad = carLoad;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCompanyCert() {
		return companyCert;
	}

	public void setCompanyCert(String companyCert) {
		this.companyCert = companyCert;
	}

	public String getFromAddr() {
		return fromAddr;
	}

	public void setFromAddr(String fromAddr) {
		this.fromAddr = fromAddr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLineCert() {
		return lineCert;
	}

	public void setLineCert(String lineCert) {
		this.lineCert = lineCert;
	}

	public String getStarCert() {
		return starCert;
	}

	public void setStarCert(String starCert) {
		this.starCert = starCert;
	}

	public String getStorageCert() {
		return storageCert;
	}

	public void setStorageCert(String storageCert) {
		this.storageCert = storageCert;
	}

	public String getToAddr() {
		return toAddr;
	}

	public void setToAddr(String toAddr) {
		this.toAddr = toAddr;
	}

	public String getVipCert() {
		return vipCert;
	}

	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMemberState() {
		return memberState;
	}

	public void setMemberState(String memberState) {
		this.memberState = memberState;
	}

	public String getModifyTag() {
		return modifyTag;
	}

	public void setModifyTag(String modifyTag) {
		this.modifyTag = modifyTag;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getCreditRating() {
		return creditRating;
	}

	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}

}
