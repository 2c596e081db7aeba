/*
 * Serializable record of one bid: bidder identity and contact, vehicle, price, deposit and agency
 * amounts, bid state and a selection flag. Every data field is a String, so amounts like price are
 * carried as text and callers must parse them.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

public class BiddingInfo implements Serializable {
	private static final long serialVersionUID = 5844082114220606490L;
	/**
	 * All fourteen values are Strings, bidState included, unlike the int bidState in
	 * BiddingDetailModel and BiddingListItem.
	 */
	private String carUserId, price, carHead, nickName, carId, realname, transactionType, biddingId, idcardNo, cellphone, userLocation, bidState, cashDepositSum, agencySum;
	/**
	 * Defaults to false; setIsSelected() and setSelected() both write it, and isSelected() reads
	 * it.
	 */
	private boolean isSelected;

	/**
	 * Static, so it is not a bean property of instances.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getCashDepositSum() {
		return cashDepositSum;
	}

	public void setCashDepositSum(String cashDepositSum) {
		this.cashDepositSum = cashDepositSum;
	}

	public String getAgencySum() {
		return agencySum;
	}

	public void setAgencySum(String agencySum) {
		this.agencySum = agencySum;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getCarHead() {
		return carHead;
	}

	public void setCarHead(String carHead) {
		this.carHead = carHead;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Stored as given with no numeric check; "12.50" and "12.5" stay different strings.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getCarUserId() {
		return carUserId;
	}

	public void setCarUserId(String carUserId) {
		this.carUserId = carUserId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getBiddingId() {
		return biddingId;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public void setBiddingId(String biddingId) {
		this.biddingId = biddingId;
	}

	/**
	 * Returns the text state; compare it as a string, not a number.
	 */
	public String getBidState() {
		return bidState;
	}

	public void setBidState(String bidState) {
		this.bidState = bidState;
	}
}
