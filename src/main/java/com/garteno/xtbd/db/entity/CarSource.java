/*
 * Holds one car-source record as a flat set of text properties; every value is a String except
 * renderServices, which is a list. The class has no logic of its own. Each field is read and
 * written through a plain getter/setter pair with no validation, conversion or defaulting, so a
 * new instance has every field null until setters run. Vehicle, route, publisher certificate,
 * driver document and comment fields sit side by side, and nothing here links them or checks that
 * they agree. Callers decide which subset is filled.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java computes the stream id
 * from the class structure. Adding, removing or retyping a field changes that id, and instances
 * serialized earlier then fail to read back with InvalidClassException. No equals or hashCode is
 * defined, so two instances holding the same values compare unequal and hash by identity.
 */
public class CarSource implements Serializable {
	/**
	 * Identifier fields are plain text. Nothing here checks their format or uniqueness, or that
	 * vehicleId or userId refers to an existing record.
	 */
	private String id;
	private String userId;
	private String vehicleId;
	/**
	 * The certificate fields and creditRating are stored exactly as given. Any string, including
	 * an empty one, is accepted, and null is returned until a setter runs.
	 */
	private String starCert;
	private String companyCert;
	private String storageCert;
	private String lineCert;
	private String creditRating;
	
	/**
	 * Times are kept as unparsed text and this class never reads them. Ordering or comparing them,
	 * for example departTime against releaseTime, works only if callers agree on one string
	 * format.
	 */
	private String departTime;
	private String releaseTime;
	/**
	 * Each location is carried as a text field plus a separate Code field. Setting one never
	 * updates the other, so a caller that sets only pickupLocation leaves pickupLocationCode null.
	 */
	private String pickupLocation;
	private String pickupLocationCode;
	private String destinaLocation;
	private String destinaLocationCode;
	private String goodsLabel;
	private String collectionState;
	
	/**
	 * 发布人
	 */
	private String nickName;
	/**
	 * 定位地址
	 */
	private String location;
	
	/**
	 * releaseUser, companyName and transactionType are independent of nickName and the contact
	 * fields. No setter fills one from another.
	 */
	private String releaseUser;
	private String companyName;
	private String transactionType;
	private String carPlate;
	/**
	 * Size and load values are held as text with no unit or range check: "12.5", "abc" and "" are
	 * all stored unchanged. Any parsing, and its failure, happens in the code that reads them.
	 */
	private String carLength;
	private String carLoad;
	private String carType;
	private String carBodyCondition;
	/**某一位置的num数值，比如四川，广东*/
	private String carAddress;
	/**
	 * driverName and driverCellphone are separate from realname, cellphone and telephone further
	 * down. Setting the driver details leaves those fields untouched.
	 */
	private String driverName;
	private String driverCellphone;
	private String sourceCarType;
	private String roadMap;
	/**备注*/
	private String remark;
	
	/**
	 * Identity and licence fields are independent strings with no cross-check. For example,
	 * idCardNO is never compared with anything held in the idcard picture fields.
	 */
	private String realname;
	private String idCardNO;
	private String cellphone;
	private String telephone;
	private String drivingLicense;
	private String drivingLicenseAppendix;
	private String transportLicense;
	
	/**
	 * The comment-related fields form one embedded comment, but each is set on its own. starScore
	 * is text with no range check, and commentDate is unparsed like the other time fields.
	 */
	private String commentUserId;
	private String commentUserHeadPic;
	private String commentUserNickName;
	private String commentContent;
	private String starScore;
	private String commentDate;
	/**附加备注*/
	private String additionalRemarks;
	private String modifyTag;
	
	/**
	 * vehiPlate is a field separate from carPlate. Neither setter writes the other, so code
	 * reading one plate never sees a value set through the other.
	 */
	private String vehiPlate;
	
	private String memberState;
	private String vipCert;
	private String orderID;
	private String createdTime;
	/**
	 * nickname differs from the earlier nickName only in letter case. The two have their own
	 * accessors (getNickname and getNickName), and nothing synchronizes them, so reading the one
	 * that was not set yields null.
	 */
	private String nickname;
	/**联系人电话*/
	private String contactPhone;
	/**联系人*/
	private String contactPerson;
	
	/**
	 * These fields hold strings only; no image bytes are kept in this object, and empty or null
	 * values pass through unchanged.
	 */
	private String vehicleProtocolBackPhone;
	private String vehicleProtocolFacePhone;
	private String vehiclePlatePhone;
	
	/**身份证背面照片*/
	private String idcardBackPicUrl;
	/**身份证正面照*/
	private String idcardFacePicUrl;
	/**车辆所有人手机号*/
	private String vehiclePeoplePhone;
	/**车辆品牌型号*/
	private String vehicleName;
	
	private String vehicleCategoryName;
	private String vehicleCategoryId;
	
	/**
	 * renderServices is the only non-String field. The setter keeps the caller's list reference
	 * and the getter returns that same list, so changes made through either side show up in this
	 * object. Serializing the object throws NotSerializableException if the list implementation
	 * supplied is not itself Serializable.
	 */
	private List<String> renderServices;
	
	
	public String getGoodsLabel() {
		return goodsLabel;
	}
	public void setGoodsLabel(String goodsLabel) {
		this.goodsLabel = goodsLabel;
	}
	
	/**
	 * The deadline accessors come before the field declaration below, which Java allows.
	 * Declaration order has no effect on how they work.
	 */
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	private String deadline;
	/**车辆保险*/
	private String vehicleInsurance;
	public String getVehicleInsurance() {
		return vehicleInsurance;
	}
	public void setVehicleInsurance(String vehicleInsurance) {
		this.vehicleInsurance = vehicleInsurance;
	}
	public String getCollectionState() {
		return collectionState;
	}
	public void setCollectionState(String collectionState) {
		this.collectionState = collectionState;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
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
	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}
	public String getPickupLocation() {
		return pickupLocation;
	}
	public void setPickupLocation(String pickupLocation) {
		this.pickupLocation = pickupLocation;
	}
	public String getDestinaLocation() {
		return destinaLocation;
	}
	public void setDestinaLocation(String destinaLocation) {
		this.destinaLocation = destinaLocation;
	}
	public String getReleaseUser() {
		return releaseUser;
	}
	public void setReleaseUser(String releaseUser) {
		this.releaseUser = releaseUser;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCarPlate() {
		return carPlate;
	}
	public void setCarPlate(String carPlate) {
		this.carPlate = carPlate;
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
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarBodyCondition() {
		return carBodyCondition;
	}
	public void setCarBodyCondition(String carBodyCondition) {
		this.carBodyCondition = carBodyCondition;
	}
	public String getCarAddress() {
		return carAddress;
	}
	public void setCarAddress(String carAddress) {
		this.carAddress = carAddress;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getDriverCellphone() {
		return driverCellphone;
	}
	public void setDriverCellphone(String driverCellphone) {
		this.driverCellphone = driverCellphone;
	}
	public String getSourceCarType() {
		return sourceCarType;
	}
	public void setSourceCarType(String sourceCarType) {
		this.sourceCarType = sourceCarType;
	}
	public String getRoadMap() {
		return roadMap;
	}
	public void setRoadMap(String roadMap) {
		this.roadMap = roadMap;
	}
	public String getDepartTime() {
		return departTime;
	}
	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * getNickName reads the nickName field, not nickname. Use the accessor that matches the field
	 * actually filled.
	 */
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getIdCardNO() {
		return idCardNO;
	}
	public void setIdCardNO(String idCardNO) {
		this.idCardNO = idCardNO;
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
	public String getCommentUserId() {
		return commentUserId;
	}
	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}
	public String getCommentUserHeadPic() {
		return commentUserHeadPic;
	}
	public void setCommentUserHeadPic(String commentUserHeadPic) {
		this.commentUserHeadPic = commentUserHeadPic;
	}
	public String getCommentUserNickName() {
		return commentUserNickName;
	}
	public void setCommentUserNickName(String commentUserNickName) {
		this.commentUserNickName = commentUserNickName;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getStarScore() {
		return starScore;
	}
	public void setStarScore(String starScore) {
		this.starScore = starScore;
	}
	public String getCommentDate() {
		return commentDate;
	}
	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
	public String getMemberState() {
		return memberState;
	}
	public void setMemberState(String memberState) {
		this.memberState = memberState;
	}
	public String getVipCert() {
		return vipCert;
	}
	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getModifyTag() {
		return modifyTag;
	}
	public void setModifyTag(String modifyTag) {
		this.modifyTag = modifyTag;
	}
	public String getVehiPlate() {
		return vehiPlate;
	}
	public void setVehiPlate(String vehiPlate) {
		this.vehiPlate = vehiPlate;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	/**
	 * getNickname reads nickname, which is distinct from nickName despite the near-identical name.
	 */
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	/**
	 * Latitude and longitude stay as text. Nothing converts them to numbers or checks that they
	 * fall within -90..90 and -180..180.
	 */
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	/**
	 * These fields are declared after their accessors and behave exactly as if they were listed
	 * with the others at the top.
	 */
	private String latitude;
	private String longitude;
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getVehicleProtocolBackPhone() {
		return vehicleProtocolBackPhone;
	}
	public void setVehicleProtocolBackPhone(String vehicleProtocolBackPhone) {
		this.vehicleProtocolBackPhone = vehicleProtocolBackPhone;
	}
	public String getVehicleProtocolFacePhone() {
		return vehicleProtocolFacePhone;
	}
	public void setVehicleProtocolFacePhone(String vehicleProtocolFacePhone) {
		this.vehicleProtocolFacePhone = vehicleProtocolFacePhone;
	}
	public String getVehiclePlatePhone() {
		return vehiclePlatePhone;
	}
	public void setVehiclePlatePhone(String vehiclePlatePhone) {
		this.vehiclePlatePhone = vehiclePlatePhone;
	}
	public String getIdcardBackPicUrl() {
		return idcardBackPicUrl;
	}
	public void setIdcardBackPicUrl(String idcardBackPicUrl) {
		this.idcardBackPicUrl = idcardBackPicUrl;
	}
	public String getIdcardFacePicUrl() {
		return idcardFacePicUrl;
	}
	public void setIdcardFacePicUrl(String idcardFacePicUrl) {
		this.idcardFacePicUrl = idcardFacePicUrl;
	}
	public String getVehiclePeoplePhone() {
		return vehiclePeoplePhone;
	}
	public void setVehiclePeoplePhone(String vehiclePeoplePhone) {
		this.vehiclePeoplePhone = vehiclePeoplePhone;
	}
	public String getVehicleName() {
		return vehicleName;
	}
	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}
	public String getVehicleCategoryName() {
		return vehicleCategoryName;
	}
	public void setVehicleCategoryName(String vehicleCategoryName) {
		this.vehicleCategoryName = vehicleCategoryName;
	}
	public String getVehicleCategoryId() {
		return vehicleCategoryId;
	}
	public void setVehicleCategoryId(String vehicleCategoryId) {
		this.vehicleCategoryId = vehicleCategoryId;
	}
	/**
	 * Returns the stored list itself, or null when no list was set. Callers that iterate must
	 * guard against null, and changes they make to the list alter this object's state.
	 */
	public List<String> getRenderServices() {
		return renderServices;
	}
	public void setRenderServices(List<String> renderServices) {
		this.renderServices = renderServices;
	}
	public String getAdditionalRemarks() {
		return additionalRemarks;
	}
	public void setAdditionalRemarks(String additionalRemarks) {
		this.additionalRemarks = additionalRemarks;
	}
	/**
	 * transactionType is returned as set; no allowed set of values is enforced here.
	 */
	public String getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
}
