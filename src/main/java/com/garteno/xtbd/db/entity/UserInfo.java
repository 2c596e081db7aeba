/*
 * Read-only profile of the signed-in user: identity, contacts, ID-card picture URLs, certification
 * and membership states, credit figures and the session ssid. Every field except initLineofcredit
 * is a String, including the states and availableLineofcredit. initLineofcredit is a boxed Double.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 登录用户信息；ssid 为登录会话标识，随每个请求发送
 */
public class UserInfo implements Serializable {
	private String address;
	private String auditingState;
	/**
	 * availableLineofcredit is text while initLineofcredit is a Double, so comparing the two needs
	 * parsing and a null check.
	 */
	private String availableLineofcredit;
	private String cellphone;
	/**
	 * companyCert, starCert, storageCert and vipCert are strings here, unlike the ints in
	 * StorageDetailsInfo.
	 */
	private String companyCert;
	private String creditRating;
	private String headPicUrl;
	private String id;
	private String idcardBackPicUrl;
	private String idcardFacePicUrl;
	private String idcardNo;
	private String memberState;
	/**
	 * nickname, realname and username are separate fields, and no getter falls back from one to
	 * another.
	 */
	private String nickname;
	private String realname;
	private String remark;
	private String ssid;
	private String starCert;
	private String storageCert;
	private String telephone;
	private String userLocation;
	private String vipCert;
	/**
	 * Boxed, so unboxing a missing value throws NullPointerException.
	 */
	private Double initLineofcredit;
	private String userTypeId;
	private String username;

	public String getAddress() {
		return address;
	}

	public String getAuditingState() {
		return auditingState;
	}

	public String getAvailableLineofcredit() {
		return availableLineofcredit;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getCompanyCert() {
		return companyCert;
	}

	public String getCreditRating() {
		return creditRating;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public String getId() {
		return id;
	}

	public String getIdcardBackPicUrl() {
		return idcardBackPicUrl;
	}

	public String getIdcardFacePicUrl() {
		return idcardFacePicUrl;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	public String getMemberState() {
		return memberState;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRealname() {
		return realname;
	}

	public String getRemark() {
		return remark;
	}

	public String getSsid() {
		return ssid;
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

	public String getUserLocation() {
		return userLocation;
	}

	public String getVipCert() {
		return vipCert;
	}

	public Double getInitLineofcredit() {
		return initLineofcredit;
	}

	public String getUserTypeId() {
		return userTypeId;
	}

	public String getUsername() {
		return username;
	}
}
