/*
 * Carries one storage listing as nineteen text fields plus five boolean flags. A bean is built
 * either empty through the no-argument constructor and filled with setters, or all at once through
 * the full constructor. No method derives or checks anything: the constructor and setters store
 * values as given, and getters hand them back. serialVersionUID is fixed at 1, so serialized
 * instances keep the same stream identifier after fields change, even though their contents may no
 * longer line up.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

public class StorageInfoMainBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String storageLocation;// 存储地点
	/**
	 * The code sits beside the location name with no link enforced between them, and setting one
	 * does not update the other.
	 */
	private String storageLocationCode;
	private String detailAddress;// 详细地点
	/**
	 * The min and max pairs for area and volume are text, and nothing checks that either value is
	 * numeric or that the minimum is below the maximum. For example, areaMin "500" with areaMax
	 * "100" is stored unchanged.
	 */
	private String areaMin;// 面积最小值
	private String areaMax;// 面积最大值
	private String sumMin;// 容积最小值
	private String sumMax;// 容积最大值
	private String environmentType;// 存储环境
	private String contactPersonName;// 联系人
	private String cellphone;// 手机
	private String telephone;// 电话号码
	private String qq;// QQ
	private String email;// 邮箱
	/**
	 * The cert and state strings are not read by any method here; the flags below are set
	 * separately and are not derived from them.
	 */
	private String memberState;
	private String starCert;
	private String companyCert;// 企业认证
	private String storageCert;// 仓储认证
	private String lineCert;// 物流认证
	private String vipCert;
	/**
	 * There are five click flags, for Mem, Company, Storage, Star and Vip, and each defaults to
	 * false; lineCert has no matching flag.
	 */
	private boolean isClickMem;
	private boolean isClickCompany;
	private boolean isClickStorage;
	private boolean isClickStar;
	private boolean isClickVip;
	
	/**
	 * Each flag's accessors follow the JavaBeans boolean pattern isX and setX, so introspection
	 * sees a property named clickMem, not isClickMem. Renaming either method of a pair breaks that
	 * pairing for the flag.
	 */
	public boolean isClickMem() {
		return isClickMem;
	}

	public void setClickMem(boolean isClickMem) {
		this.isClickMem = isClickMem;
	}

	public boolean isClickCompany() {
		return isClickCompany;
	}

	public void setClickCompany(boolean isClickCompany) {
		this.isClickCompany = isClickCompany;
	}

	public boolean isClickStorage() {
		return isClickStorage;
	}

	public void setClickStorage(boolean isClickStorage) {
		this.isClickStorage = isClickStorage;
	}

	public boolean isClickStar() {
		return isClickStar;
	}

	public void setClickStar(boolean isClickStar) {
		this.isClickStar = isClickStar;
	}

	public boolean isClickVip() {
		return isClickVip;
	}

	public void setClickVip(boolean isClickVip) {
		this.isClickVip = isClickVip;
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

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getAreaMin() {
		return areaMin;
	}

	public void setAreaMin(String areaMin) {
		this.areaMin = areaMin;
	}

	public String getAreaMax() {
		return areaMax;
	}

	public void setAreaMax(String areaMax) {
		this.areaMax = areaMax;
	}

	public String getSumMin() {
		return sumMin;
	}

	public void setSumMin(String sumMin) {
		this.sumMin = sumMin;
	}

	public String getSumMax() {
		return sumMax;
	}

	public void setSumMax(String sumMax) {
		this.sumMax = sumMax;
	}

	public String getEnvironmentType() {
		return environmentType;
	}

	public void setEnvironmentType(String environmentType) {
		this.environmentType = environmentType;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getStorageCert() {
		return storageCert;
	}

	public void setStorageCert(String storageCert) {
		this.storageCert = storageCert;
	}

	public String getLineCert() {
		return lineCert;
	}

	public void setLineCert(String lineCert) {
		this.lineCert = lineCert;
	}

	public String getVipCert() {
		return vipCert;
	}

	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}

	/**
	 * Assigns all twenty-four values by position. Nineteen parameters are Strings and five are
	 * booleans, so swapping two arguments of the same type compiles silently and stores values in
	 * the wrong fields. Callers must follow the declared order exactly.
	 */
	public StorageInfoMainBean(String storageLocation,
			String storageLocationCode, String detailAddress, String areaMin,
			String areaMax, String sumMin, String sumMax,
			String environmentType, String contactPersonName, String cellphone,
			String telephone, String qq, String email, String memberState,
			String starCert, String companyCert, String storageCert,
			String lineCert, String vipCert,boolean isClickMem,boolean isClickCompany,boolean isClickStorage,boolean isClickStar,boolean isClickVip) {
		super();
		this.storageLocation = storageLocation;
		this.storageLocationCode = storageLocationCode;
		this.detailAddress = detailAddress;
		this.areaMin = areaMin;
		this.areaMax = areaMax;
		this.sumMin = sumMin;
		this.sumMax = sumMax;
		this.environmentType = environmentType;
		this.contactPersonName = contactPersonName;
		this.cellphone = cellphone;
		this.telephone = telephone;
		this.qq = qq;
		this.email = email;
		this.memberState = memberState;
		this.starCert = starCert;
		this.companyCert = companyCert;
		this.storageCert = storageCert;
		this.lineCert = lineCert;
		this.vipCert = vipCert;
		this.isClickMem=isClickMem;
		this.isClickCompany=isClickCompany;
		this.isClickStorage=isClickStorage;
		this.isClickStar=isClickStar;
		this.isClickVip=isClickVip;
	}

	/**
	 * Leaves every String null and every flag false until setters run, so getters on a partly
	 * filled bean may return null.
	 */
	public StorageInfoMainBean() {
		super();
	}

}
