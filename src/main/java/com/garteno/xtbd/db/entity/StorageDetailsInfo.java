/*
 * Mutable holder for a storage listing's details: location, area, capacity sum, environment type,
 * contacts, three picture slots and several integer certification and membership values. Unlike
 * StorageInfo, the certification and member-state fields are ints, so an absent value reads as 0
 * rather than null. Every field has a plain getter and setter with no validation.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 仓储详情；认证标志为整数
 */
public class StorageDetailsInfo implements Serializable {
	private String area;
	private String cellphone;
	/**
	 * companyCert, memberState, starCert and storageCert are all ints. Nothing here defines their
	 * meanings beyond the default of 0.
	 */
	private int companyCert;
	/**
	 * The contact fields cellphone, telephone, email and qq are independent, and none falls back
	 * to another.
	 */
	private String contactPersonName;
	private String detailAddress;
	private String email;
	private String environmentType;
	private int memberState;
	/**
	 * The three picture fields are declared in the order One, Three, Two, and no array or list
	 * ties them together.
	 */
	private String pictureOne;
	private String pictureThree;
	private String pictureTwo;
	private String qq;
	private int starCert;
	private int storageCert;
	private String storageLocation;
	/**
	 * sum is a string, so any arithmetic on it needs parsing first.
	 */
	private String sum;
	private String telephone;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public int getCompanyCert() {
		return companyCert;
	}

	public void setCompanyCert(int companyCert) {
		this.companyCert = companyCert;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEnvironmentType() {
		return environmentType;
	}

	public void setEnvironmentType(String environmentType) {
		this.environmentType = environmentType;
	}

	public int getMemberState() {
		return memberState;
	}

	public void setMemberState(int memberState) {
		this.memberState = memberState;
	}

	public String getPictureOne() {
		return pictureOne;
	}

	public void setPictureOne(String pictureOne) {
		this.pictureOne = pictureOne;
	}

	public String getPictureThree() {
		return pictureThree;
	}

	public void setPictureThree(String pictureThree) {
		this.pictureThree = pictureThree;
	}

	public String getPictureTwo() {
		return pictureTwo;
	}

	public void setPictureTwo(String pictureTwo) {
		this.pictureTwo = pictureTwo;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public int getStarCert() {
		return starCert;
	}

	public void setStarCert(int starCert) {
		this.starCert = starCert;
	}

	public int getStorageCert() {
		return storageCert;
	}

	public void setStorageCert(int storageCert) {
		this.storageCert = storageCert;
	}

	public String getStorageLocation() {
		return storageLocation;
	}

	public void setStorageLocation(String storageLocation) {
		this.storageLocation = storageLocation;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
