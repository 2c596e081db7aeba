package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * Filter and paging criteria for a goods search. All values are strings and nothing here validates
 * them. A criterion that is never set stays null.
 */
public class GoodsFiltrateRequestParam implements Serializable{
	/**
	 * The fixed serialVersionUID keeps previously serialized instances readable after fields are
	 * added. Changing the number makes those instances fail to deserialize.
	 */
	public static final long serialVersionUID = 2598972486179763407L;
	/**
	 * currentpage and currentnum are text as well, so any paging arithmetic on them needs parsing
	 * first.
	 */
	public String currentpage;
	public String currentnum;
	/**
	 * This is the only field with an initial value. pickupLocationCode starts as "" while every
	 * other criterion starts null, so code testing for null sees a pickup value even when none was
	 * chosen.
	 */
	public String pickupLocationCode="";// 提货地址
	public String destinaLocationCode;// 目的地地址
	/**
	 * Each min/max pair is independent. Nothing checks that the minimum is at or below the
	 * maximum, or that either value is numeric.
	 */
	public String maxVolume; //最大体积
	public String minVolume; //最小体积
	public String maxTransportSum;//最大运费
	public String minTransportSum;//最小运费
	public String maxCountNo;
	public String minCountNo;
	public String maxWeight;
	public String minWeight;
	public String goodsType;
	public String transportType;
	public String memberState;
	public String starCert;
	public String vipCert;
	public String companyCert;
	public String storageCert;
	public String lineCert;
	public String releaseDate;
	public String userId;
	/**
	 * The default is null, not "0", so the "no limit" value must be set explicitly wherever a
	 * value is expected to be present.
	 */
	public String biddingState; //0  不限,1 未竞价, 2 已竞价

	/**
	 * @return the currentpage
	 */
	public String getCurrentpage() {
		return currentpage;
	}

	/**
	 * @param currentpage the currentpage to set
	 */
	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	/**
	 * @return the currentnum
	 */
	public String getCurrentnum() {
		return currentnum;
	}

	/**
	 * @param currentnum the currentnum to set
	 */
	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	/**
	 * @return the pickupLocationCode
	 */
	public String getPickupLocationCode() {
		return pickupLocationCode;
	}

	/**
	 * @param pickupLocationCode the pickupLocationCode to set
	 */
	public void setPickupLocationCode(String pickupLocationCode) {
		this.pickupLocationCode = pickupLocationCode;
	}

	/**
	 * @return the destinaLocationCode
	 */
	public String getDestinaLocationCode() {
		return destinaLocationCode;
	}

	/**
	 * @param destinaLocationCode the destinaLocationCode to set
	 */
	public void setDestinaLocationCode(String destinaLocationCode) {
		this.destinaLocationCode = destinaLocationCode;
	}

	/**
	 * @return the maxVolume
	 */
	public String getMaxVolume() {
		return maxVolume;
	}

	/**
	 * @param maxVolume the maxVolume to set
	 */
	public void setMaxVolume(String maxVolume) {
		this.maxVolume = maxVolume;
	}

	/**
	 * @return the minVolume
	 */
	public String getMinVolume() {
		return minVolume;
	}

	/**
	 * @param minVolume the minVolume to set
	 */
	public void setMinVolume(String minVolume) {
		this.minVolume = minVolume;
	}

	/**
	 * @return the maxTransportSum
	 */
	public String getMaxTransportSum() {
		return maxTransportSum;
	}

	/**
	 * @param maxTransportSum the maxTransportSum to set
	 */
	public void setMaxTransportSum(String maxTransportSum) {
		this.maxTransportSum = maxTransportSum;
	}

	/**
	 * @return the minTransportSum
	 */
	public String getMinTransportSum() {
		return minTransportSum;
	}

	/**
	 * @param minTransportSum the minTransportSum to set
	 */
	public void setMinTransportSum(String minTransportSum) {
		this.minTransportSum = minTransportSum;
	}

	/**
	 * @return the maxCountNo
	 */
	public String getMaxCountNo() {
		return maxCountNo;
	}

	/**
	 * @param maxCountNo the maxCountNo to set
	 */
	public void setMaxCountNo(String maxCountNo) {
		this.maxCountNo = maxCountNo;
	}

	/**
	 * @return the minCountNo
	 */
	public String getMinCountNo() {
		return minCountNo;
	}

	/**
	 * @param minCountNo the minCountNo to set
	 */
	public void setMinCountNo(String minCountNo) {
		this.minCountNo = minCountNo;
	}

	/**
	 * @return the maxWeight
	 */
	public String getMaxWeight() {
		return maxWeight;
	}

	/**
	 * @param maxWeight the maxWeight to set
	 */
	public void setMaxWeight(String maxWeight) {
		this.maxWeight = maxWeight;
	}

	/**
	 * @return the minWeight
	 */
	public String getMinWeight() {
		return minWeight;
	}

	/**
	 * @param minWeight the minWeight to set
	 */
	public void setMinWeight(String minWeight) {
		this.minWeight = minWeight;
	}

	/**
	 * @return the goodsType
	 */
	public String getGoodsType() {
		return goodsType;
	}

	/**
	 * @param goodsType the goodsType to set
	 */
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	/**
	 * @return the transportType
	 */
	public String getTransportType() {
		return transportType;
	}

	/**
	 * @param transportType the transportType to set
	 */
	public void setTransportType(String transportType) {
		this.transportType = transportType;
	}

	/**
	 * @return the memberState
	 */
	public String getMemberState() {
		return memberState;
	}

	/**
	 * @param memberState the memberState to set
	 */
	public void setMemberState(String memberState) {
		this.memberState = memberState;
	}

	/**
	 * @return the starCert
	 */
	public String getStarCert() {
		return starCert;
	}

	/**
	 * @param starCert the starCert to set
	 */
	public void setStarCert(String starCert) {
		this.starCert = starCert;
	}

	/**
	 * @return the vipCert
	 */
	public String getVipCert() {
		return vipCert;
	}

	/**
	 * @param vipCert the vipCert to set
	 */
	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}

	/**
	 * @return the companyCert
	 */
	public String getCompanyCert() {
		return companyCert;
	}

	/**
	 * @param companyCert the companyCert to set
	 */
	public void setCompanyCert(String companyCert) {
		this.companyCert = companyCert;
	}

	/**
	 * @return the storageCert
	 */
	public String getStorageCert() {
		return storageCert;
	}

	/**
	 * @param storageCert the storageCert to set
	 */
	public void setStorageCert(String storageCert) {
		this.storageCert = storageCert;
	}

	/**
	 * @return the lineCert
	 */
	public String getLineCert() {
		return lineCert;
	}

	/**
	 * @param lineCert the lineCert to set
	 */
	public void setLineCert(String lineCert) {
		this.lineCert = lineCert;
	}

	/**
	 * @return the releaseDate
	 */
	public String getReleaseDate() {
		return releaseDate;
	}

	/**
	 * @param releaseDate the releaseDate to set
	 */
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	/**
	 * The accessors are named getBidding_state and setBidding_state, so JavaBeans introspection
	 * reports a property called bidding_state while the public field is biddingState. Code that
	 * maps by either name depends on that exact spelling.
	 */
	public String getBidding_state() {
		return biddingState;
	}

	public void setBidding_state(String bidding_state) {
		this.biddingState = bidding_state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


}
