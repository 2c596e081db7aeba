/*
 * Mutable form model for a storage listing in which every field, including id, has a setter. All
 * values are strings, auditingState included. Each of the three pictures carries three related
 * fields, such as pictureOne, pictureOneArry and pictureOneType, and the location has both a name
 * and a code.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 仓储信息，保存与修改时整体提交
 */
public class StorageInfo implements Serializable {
	private String area;
	/**
	 * A string here, while Companyinfo holds its audit state as an int, so compare it as text.
	 */
	private String auditingState;
	private String cellphone;
	private String contactPersonName;
	private String detailAddress;
	/**
	 * email, qq, telephone and cellphone are independent text fields with no format checks.
	 */
	private String email;
	private String environmentType;
	/**
	 * Null until setId is called. Nothing else in this class marks whether the object refers to an
	 * existing record.
	 */
	private String id;
	/**
	 * Each picture has a base field, an Arry field and a Type field. The class keeps them separate
	 * and never checks that they agree.
	 */
	private String pictureOne;
	private String pictureOneArry;
	private String pictureOneType;
	private String pictureThree;
	private String pictureThreeArry;
	private String pictureThreeType;
	private String pictureTwo;
	private String pictureTwoArry;
	private String pictureTwoType;
	private String qq;
	/**
	 * storageLocation and storageLocationCode are set independently, so callers must update both
	 * to keep them in step.
	 */
	private String storageLocation;
	private String storageLocationCode;
	/**
	 * sum is text, as in StorageDetailsInfo.
	 */
	private String sum;
	private String telephone;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAuditingState() {
		return auditingState;
	}

	public void setAuditingState(String auditingState) {
		this.auditingState = auditingState;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPictureOne() {
		return pictureOne;
	}

	public void setPictureOne(String pictureOne) {
		this.pictureOne = pictureOne;
	}

	public String getPictureOneArry() {
		return pictureOneArry;
	}

	public void setPictureOneArry(String pictureOneArry) {
		this.pictureOneArry = pictureOneArry;
	}

	public String getPictureOneType() {
		return pictureOneType;
	}

	public void setPictureOneType(String pictureOneType) {
		this.pictureOneType = pictureOneType;
	}

	public String getPictureThree() {
		return pictureThree;
	}

	public void setPictureThree(String pictureThree) {
		this.pictureThree = pictureThree;
	}

	public String getPictureThreeArry() {
		return pictureThreeArry;
	}

	public void setPictureThreeArry(String pictureThreeArry) {
		this.pictureThreeArry = pictureThreeArry;
	}

	public String getPictureThreeType() {
		return pictureThreeType;
	}

	public void setPictureThreeType(String pictureThreeType) {
		this.pictureThreeType = pictureThreeType;
	}

	public String getPictureTwo() {
		return pictureTwo;
	}

	public void setPictureTwo(String pictureTwo) {
		this.pictureTwo = pictureTwo;
	}

	public String getPictureTwoArry() {
		return pictureTwoArry;
	}

	public void setPictureTwoArry(String pictureTwoArry) {
		this.pictureTwoArry = pictureTwoArry;
	}

	public String getPictureTwoType() {
		return pictureTwoType;
	}

	public void setPictureTwoType(String pictureTwoType) {
		this.pictureTwoType = pictureTwoType;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getStorageLocation() {
		return storageLocation;
	}

	public void setStorageLocation(String storageLocation) {
		this.storageLocation = storageLocation;
	}

	public String getStorageLocationCode() {
		return storageLocationCode;
	}

	public void setStorageLocationCode(String storageLocationCode) {
		this.storageLocationCode = storageLocationCode;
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

	/**
	 * Setters overwrite unconditionally, so null or empty strings are stored as given.
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
