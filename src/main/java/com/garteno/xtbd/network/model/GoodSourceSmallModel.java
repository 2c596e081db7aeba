/*
 * Holds the full goods-source record shown inside a bid's details. It is a wider form of the list
 * entry, adding contact data, units, dates, handling notices and the poster's identity. All fields
 * are read-only Strings filled by reflection; none is parsed or checked here, so missing values
 * arrive as null and present ones as raw text.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 竞价详情中的货源信息
 */
public class GoodSourceSmallModel implements Serializable {
	/**
	 * Both sums are text; callers parse them before any money arithmetic.
	 */
	private String agencySum;
	private String cashDepositSum;
	/**
	 * Two separate phone fields; either may be null independently of the other.
	 */
	private String cellphone;
	private String companyCert;
	/**
	 * The required vehicle length and type for carrying the goods, as raw strings.
	 */
	private String conditionVehicleLength;
	private String conditionVehicleType;
	/**
	 * Quantities travel as number and unit pairs, countNo with countUnit, volume with volumeUnit
	 * and weight with weightUnit, so a display joins each pair itself.
	 */
	private String countNo;
	private String countUnit;
	private String creditRating;
	/**
	 * The deadline and every date and time field are unparsed text in whatever format the server
	 * uses.
	 */
	private String deadline;
	/**
	 * Each end of the trip has both a location and an address field, pickup and destination alike.
	 */
	private String destinaAddress;
	private String destinaDate;
	private String destinaLocation;
	private String dispatchingEndDate;
	private String dispatchingStartDate;
	private String dispatchingTime;
	private String goodsCategory;
	private String goodsLabel;
	private String goodsName;
	private String goodsType;
	private String id;
	/**
	 * Identity data of the poster, including an ID card number, sits in plain fields of a
	 * Serializable object.
	 */
	private String idcardNo;
	private String memberState;
	private String nickName;
	/**
	 * Four handling notices, each a raw string whose meaning this class does not define.
	 */
	private String noticeCrispness;
	private String noticeDanger;
	private String noticeMoisture;
	private String noticeUp;
	private String pickupAddress;
	private String pickupDate;
	private String pickupLocation;
	private String realname;
	private String remark;
	private String starCert;
	private String storageCert;
	private String telephone;
	/**
	 * transactionType, transportSum and transportType mirror the list entry's fields of the same
	 * names.
	 */
	private String transactionType;
	private String transportSum;
	private String transportType;
	private String userId;
	private String userLocation;
	private String userName;
	private String vipCert;
	private String volume;
	private String volumeUnit;
	private String weight;
	private String weightUnit;

	public String getAgencySum() {
		return agencySum;
	}

	public String getCashDepositSum() {
		return cashDepositSum;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getCompanyCert() {
		return companyCert;
	}

	public String getConditionVehicleLength() {
		return conditionVehicleLength;
	}

	public String getConditionVehicleType() {
		return conditionVehicleType;
	}

	public String getCountNo() {
		return countNo;
	}

	public String getCountUnit() {
		return countUnit;
	}

	public String getCreditRating() {
		return creditRating;
	}

	public String getDeadline() {
		return deadline;
	}

	public String getDestinaAddress() {
		return destinaAddress;
	}

	public String getDestinaDate() {
		return destinaDate;
	}

	public String getDestinaLocation() {
		return destinaLocation;
	}

	public String getDispatchingEndDate() {
		return dispatchingEndDate;
	}

	public String getDispatchingStartDate() {
		return dispatchingStartDate;
	}

	public String getDispatchingTime() {
		return dispatchingTime;
	}

	public String getGoodsCategory() {
		return goodsCategory;
	}

	public String getGoodsLabel() {
		return goodsLabel;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getId() {
		return id;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	public String getMemberState() {
		return memberState;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNoticeCrispness() {
		return noticeCrispness;
	}

	public String getNoticeDanger() {
		return noticeDanger;
	}

	public String getNoticeMoisture() {
		return noticeMoisture;
	}

	public String getNoticeUp() {
		return noticeUp;
	}

	public String getPickupAddress() {
		return pickupAddress;
	}

	public String getPickupDate() {
		return pickupDate;
	}

	public String getPickupLocation() {
		return pickupLocation;
	}

	public String getRealname() {
		return realname;
	}

	public String getRemark() {
		return remark;
	}

	public String getStarCert() {
		return starCert;
	}

	public String getStorageCert() {
		return storageCert;
	}

	public String getTelephone() {
		return telephone;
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

	public String getUserId() {
		return userId;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public String getUserName() {
		return userName;
	}

	public String getVipCert() {
		return vipCert;
	}

	public String getVolume() {
		return volume;
	}

	public String getVolumeUnit() {
		return volumeUnit;
	}

	public String getWeight() {
		return weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}
}
