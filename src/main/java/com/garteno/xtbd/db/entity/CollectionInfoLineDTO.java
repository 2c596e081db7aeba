/*
 * Carries one line-source record as flat text fields, each read and written through a plain
 * getter/setter pair with no checks, so any field may be null or empty when it reaches a caller.
 * Several similar values live in separate fields, such as carAddr and carAddress, or bodyCondition
 * and carbodyCondition, and nothing keeps them in step. Some names also differ in case from the
 * car-source entity in the same package (driverCellPhone against driverCellphone, idcardNo against
 * idCardNO). Copying between the two by property name therefore does not carry those values
 * across.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * field layout, and any field change makes older serialized forms unreadable. With no equals or
 * hashCode, instances compare by identity only.
 */
public class CollectionInfoLineDTO implements Serializable {

	private String id;
	private String publisher;
	private String publisherUnit;
	private String userId;
	/**
	 * Pickup and destination each have a text field and a separate Code field, and fromAddr/toAddr
	 * add another pair. No setter fills another field, so callers must set whichever pair the
	 * consumer reads.
	 */
	private String pickupLocation;
	private String pickupLocationCode;
	private String destinaLocation;
	private String destinaLocationCode;
	/**
	 * auditingState is plain text; no allowed values are checked, and an unset state reads back as
	 * null.
	 */
	private String auditingState;
	private String bodyCondition;
	private String driverUserName;
	private String sourceCarType;
	private String carType;
	private String carLoad;
	private String carLength;
	private String fromAddr;
	private String toAddr;
	/**
	 * carNo is independent of carLicenseNo declared below. Setting one leaves the other null.
	 */
	private String carNo;
	private String starCert;
	private String companyCert;
	private String storageCert;
	private String lineCert;
	private String vipCert;
	private String roadMap;
	private String remark;
	private String memberState;
	/**
	 * carAddr and carAddress are two independent fields. setCarAddr never touches carAddress, so a
	 * reader using the other getter sees null.
	 */
	private String carAddr;
	private String driverCellPhone;
	private String drivingLicense;
	private String drivingLicenseAppendix;
	private String transportLicense;
	/**
	 * creditRating and the certificate fields above are stored exactly as given, including empty
	 * strings.
	 */
	private String creditRating;
	
	/**
	 * idcardNo has a lower-case c, so its property name is idcardNo rather than idCardNO. A
	 * name-based mapper will not pair it with the car-source field.
	 */
	private String idcardNo;
	private String userLocation;
	private String nickName;
	private String userName;
	private String cellPhone;
	private String telephone;
	/**
	 * carDepartTime and optTime are unparsed strings. Comparing them as times requires a format
	 * shared by the callers, since this class never interprets them.
	 */
	private String carDepartTime;
	private String optTime;
	/**
	 * carbodyCondition is a field separate from bodyCondition declared above. Setting one leaves
	 * the other unchanged.
	 */
	private String carbodyCondition;
	/**某一位置的num数值，比如四川，广东*/
	private String carAddress;
	/**车辆所属人车牌号码*/
	private String carLicenseNo;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getPublisherUnit() {
		return publisherUnit;
	}
	public void setPublisherUnit(String publisherUnit) {
		this.publisherUnit = publisherUnit;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPickupLocation() {
		return pickupLocation;
	}
	public void setPickupLocation(String pickupLocation) {
		this.pickupLocation = pickupLocation;
	}
	public String getPickupLocationCode() {
		return pickupLocationCode;
	}
	public void setPickupLocationCode(String pickupLocationCode) {
		this.pickupLocationCode = pickupLocationCode;
	}
	public String getDestinaLocation() {
		return destinaLocation;
	}
	public void setDestinaLocation(String destinaLocation) {
		this.destinaLocation = destinaLocation;
	}
	public String getDestinaLocationCode() {
		return destinaLocationCode;
	}
	public void setDestinaLocationCode(String destinaLocationCode) {
		this.destinaLocationCode = destinaLocationCode;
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
	public String getDriverUserName() {
		return driverUserName;
	}
	public void setDriverUserName(String driverUserName) {
		this.driverUserName = driverUserName;
	}
	public String getSourceCarType() {
		return sourceCarType;
	}
	public void setSourceCarType(String sourceCarType) {
		this.sourceCarType = sourceCarType;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarLoad() {
		return carLoad;
	}
	public void setCarLoad(String carLoad) {
		this.carLoad = carLoad;
	}
	public String getCarLength() {
		return carLength;
	}
	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}
	public String getFromAddr() {
		return fromAddr;
	}
	public void setFromAddr(String fromAddr) {
		this.fromAddr = fromAddr;
	}
	public String getToAddr() {
		return toAddr;
	}
	public void setToAddr(String toAddr) {
		this.toAddr = toAddr;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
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
	public String getRoadMap() {
		return roadMap;
	}
	public void setRoadMap(String roadMap) {
		this.roadMap = roadMap;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getMemberState() {
		return memberState;
	}
	public void setMemberState(String memberState) {
		this.memberState = memberState;
	}
	public String getCarAddr() {
		return carAddr;
	}
	public void setCarAddr(String carAddr) {
		this.carAddr = carAddr;
	}
	public String getDriverCellPhone() {
		return driverCellPhone;
	}
	public void setDriverCellPhone(String driverCellPhone) {
		this.driverCellPhone = driverCellPhone;
	}
	public String getDrivingLicense() {
		return drivingLicense;
	}
	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}
	public String getDrivingLicenseAppendix() {
		return drivingLicenseAppendix;
	}
	public void setDrivingLicenseAppendix(String drivingLicenseAppendix) {
		this.drivingLicenseAppendix = drivingLicenseAppendix;
	}
	public String getTransportLicense() {
		return transportLicense;
	}
	public void setTransportLicense(String transportLicense) {
		this.transportLicense = transportLicense;
	}
	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}
	public String getIdcardNo() {
		return idcardNo;
	}
	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}
	public String getUserLocation() {
		return userLocation;
	}
	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCellPhone() {
		return cellPhone;
	}
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getCarDepartTime() {
		return carDepartTime;
	}
	public void setCarDepartTime(String carDepartTime) {
		this.carDepartTime = carDepartTime;
	}
	public String getOptTime() {
		return optTime;
	}
	public void setOptTime(String optTime) {
		this.optTime = optTime;
	}
	public String getCarAddress() {
		return carAddress;
	}
	public void setCarAddress(String carAddress) {
		this.carAddress = carAddress;
	}
	public String getCarLicenseNo() {
		return carLicenseNo;
	}
	public void setCarLicenseNo(String carLicenseNo) {
		this.carLicenseNo = carLicenseNo;
	}
	/**
	 * getCarbodyCondition returns the carbodyCondition field, not bodyCondition, which is returned
	 * by getBodyCondition.
	 */
	public String getCarbodyCondition() {
		return carbodyCondition;
	}
	public void setCarbodyCondition(String carbodyCondition) {
		this.carbodyCondition = carbodyCondition;
	}
}
