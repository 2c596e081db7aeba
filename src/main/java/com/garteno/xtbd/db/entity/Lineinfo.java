/*
 * Holds one vehicle line listing as a flat set of String fields. These cover contact details,
 * route addresses and their ids, vehicle descriptors, audit and certification states, and uploaded
 * document images, plus a list of services and an attached comment object. Most fields are public,
 * so callers can read and write them directly as well as through the accessors. Only
 * renderServices, additionalRemarks, collectionState and idcardFacePicUrlType are private and
 * reachable solely through their getters and setters. Every accessor reads or assigns exactly its
 * own field, with no validation, defaults or derived values, so every field is null until
 * something sets it.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so default serialization writes every field of an instance. That
 * includes renderServices and commentDTO, whose runtime objects must themselves be serializable
 * for writing to succeed.
 */
public class Lineinfo implements Serializable {

	public String cellPhone; // 电话
	public String telephone; // 固话
	public String carDepartTime; // 发车时间
	/**
	 * Typed as a single String rather than a collection. The accessors hand it through as text
	 * with no splitting or parsing.
	 */
	public String commentInfoList;
	/**
	 * driverName and driverCellphone are separate from driverUserName and driverCellPhone further
	 * down. Each field has its own accessor pair, so setting one leaves the similarly named one
	 * untouched.
	 */
	public String driverName;
	public String driverCellphone;
	/**
	 * Private and exposed only through getRenderServices and setRenderServices, which pass the
	 * same list reference in and out.
	 */
	private List<String> renderServices;
	private String additionalRemarks; // 备注

	public String nickName; // 昵称

	/**
	 * Holds a reference to a CommentsInfo object. The accessors store and return that same
	 * reference, so changes made through it are visible to every holder.
	 */
	public CommentsInfo commentDTO; // 评论实体类

	/**
	 * Three independent text slots, each with its own accessor pair. Nothing in this class ties
	 * them together, orders them or fills one from another.
	 */
	public String approvals1;
	public String approvals2;
	public String approvals3;
	/**
	 * Private, so callers must go through getCollectionState and setCollectionState. The code
	 * values are text and need string comparison, for example "1".equals(getCollectionState()).
	 */
	private String collectionState; // 1：关注 0：去关注

	/**
	 * Identifiers are strings, so callers should not assume a numeric form. id, userId and
	 * vehicleId are separate, and none is set from another.
	 */
	public String id;
	public String userId;
	public String userName;
	/**
	 * The audit state is a string code, so a check needs text equality such as
	 * "2".equals(getAuditingState()). A field that was never set is null and matches no code.
	 */
	public String auditingState;  // [判断是否已经审核]// 0 null 1 正在审核 2 通过  3 不通过
	public String bodyCondition;  // [车辆车况] 
	public String driverUserName;  // [司机姓名]
	public String sourceCarType;  // [车源类型]  集装箱 and 位面车 大写
	public String carLength;  // [车长]
	public String carType;   //  [车长单位]  米 和 辆 
	/**
	 * carLoad is plain text. The comparison-mode meaning in its comment is not applied anywhere in
	 * this class, so whoever reads it must interpret the value.
	 */
	public String carLoad;  //  [0 : < 且 1 : ≥]   车载吨小写   0
	public String fromAddr; // [开始地点]   发车地点
	public String toAddr;  // [目的地点]   收车地点
	public String carNo; //  [车牌号] 
	public String driverCellPhone; //  [上传司机]  暂定
	public String drivingLicense;  // [驾驶证] 
	public String drivingLicenseAppendix;  //  [行驶证] 
	public String transportLicense; //  [运营证]
	/**
	 * menCer through vipCert are six certification codes held as strings. Each has its own
	 * accessor pair, and none is derived from another or from auditingState.
	 */
	public String menCer;  //  [个人认证]  0 null 1 待认证 2 通过  3 驳回
	public String starCert; //  [星级认证]  0 null 1 待认证 2 通过  3 驳回
	public String companyCert; //  [公司认证]  0 null 1 待认证 2 通过  3 驳回
	public String storageCert; //  [仓库]  0 null 1 待认证 2 通过  3 驳回
	public String lineCert; //  [专线认证]   0 null 1 待认证 2 通过  3 驳回
	public String vipCert; //  [vip认证]   0 null 1 待认证 2 通过  3 驳回
	/**
	 * roadMap is stored as given and is never built from fromAddr and toAddr. If the route
	 * changes, both the addresses and roadMap must be updated by the caller.
	 */
	public String roadMap; //  [地址字段：FROM/TO]   起点和终点
	public String remark;  //  [后台审核不通过原因]  
	
	/**
	 * Each display value has a matching id field: bodyCondition, sourceCarType, carType, fromAddr
	 * and toAddr. Setting a name never updates its id or the reverse, so a caller changing a
	 * selection must set both.
	 */
	public String bodyConditionId; // [车况id]
	public String sourceCarTypeId;  // [车源类型id]
	public String carTypeId; // [车长单位id]
	public String fromAddrId; // [发车地址id]
	public String toAddrId;  //  [收车地址]
	
	/**
	 * Each document image uses three fields: the base value, an Array variant and a Type variant.
	 * They are independent strings, and setting one never changes the other two.
	 */
	public String vehiclePlatePhone; // [车正 ]牌
	public String vehiclePlatePhoneArray; // [车正 ]牌
	public String vehiclePlatePhoneType; // [车正 ]牌

	public String drivingLicenseArray; // [驾驶证]
	public String drivingLicenseType; // [驾驶证]
	public String drivingLicenseAppendixArray;// [行驶证]
	public String drivingLicenseAppendixType;// [行驶证]
	public String transportLicenseArray;// [运营证]
	public String transportLicenseType;// [运营证]

	/**
	 * vehicleInsurance follows the same three-field pattern, with its Array and Type companions
	 * set separately.
	 */
	public String vehicleInsurance;// [车辆保险]   保单号
	public String vehicleInsuranceArray;// [车辆保险]
	public String vehicleInsuranceType;// [车辆保险]
	
	public String vehicleProtocolFacePhone;  // [司机手持驾驶证与本人合影]
	public String vehicleProtocolFacePhoneArray;  // [司机手持驾驶证与本人合影]
	public String vehicleProtocolFacePhoneType;  // [司机手持驾驶证与本人合影]
	
	public String vehicleProtocolBackPhone;  // [司机手持驾驶证编号]  
	public String vehicleProtocolBackPhoneArray;  // [司机手持驾驶证编号]  
	public String vehicleProtocolBackPhoneType;  // [司机手持驾驶证编号]  
	
	public String vehiclePeoplePhone;   // [车上人员合影]
	public String vehiclePeoplePhoneArray;   // [车上人员合影]
	public String vehiclePeoplePhoneType;   // [车上人员合影]
	
	public String idcardFacePicUrl; // [身份证正面]
	public String idcardFacePicUrlArray; // [身份证正面]
	/**
	 * Unlike its public siblings in the ID card image fields, this one is private. It is reachable
	 * only through getIdcardFacePicUrlType and setIdcardFacePicUrlType.
	 */
	private String idcardFacePicUrlType; // [身份证正面]
	
	public String idcardBackPicUrl; // [身份证反面]
	public String idcardBackPicUrlArray; // [身份证反面]
	public String idcardBackPicUrlType; // [身份证反面]
	
	
	/**
	 * Stored as text with no default. A caller that ranks listings by this value must parse it and
	 * must handle null.
	 */
	public String creditRating;  // [信用等级]  暂定 null
	public String idcardNo; // [身份证号码]
	public String memberState; // [会员状态]
	public String userLocation; 

	
	
	//车主小件 车辆类型 车辆名称
	public String vehicleCategoryId;// 车辆类型Id
	/**
	 * The vehicle category id and name are independent fields. Setting the id does not look up or
	 * fill in the name.
	 */
	public String vehicleCategoryName;// 车辆类型名称
	public String vehicleName;// 车辆名称
	public String vehicleId;   //车辆信息 id 
	
	/**
	 * From here on, every accessor reads or assigns one field. Because most of these fields are
	 * public, a value written straight to the field is exactly what the matching getter returns.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
	
	
	public String getMenCer() {
		return menCer;
	}

	public void setMenCer(String menCer) {
		this.menCer = menCer;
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
	
	/**
	 * Reads carAddr, which is declared after this method. Java resolves fields at class scope, so
	 * declaration order does not affect this accessor.
	 */
	public String getCarAddr() {
		return carAddr;
	}

	public void setCarAddr(String carAddr) {
		this.carAddr = carAddr;
	}


	// [车源地址]
	 public String carAddr; // [自拟字段]

	/**
	 * Reads driverCellPhone with a capital P. getDriverCellphone further down reads a different
	 * field, driverCellphone, so the two getters can return different values.
	 */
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
	
	/**
	 * The matching setter, setVehiclePeoplePhone, appears further down with the other
	 * vehiclePeoplePhone accessors.
	 */
	public String getVehiclePeoplePhone() {
		return vehiclePeoplePhone;
	}

	public String getVehiclePlatePhone() {
		return vehiclePlatePhone;
	}

	public void setVehiclePlatePhone(String vehiclePlatePhone) {
		this.vehiclePlatePhone = vehiclePlatePhone;
	}

	public String getVehiclePlatePhoneArray() {
		return vehiclePlatePhoneArray;
	}

	public void setVehiclePlatePhoneArray(String vehiclePlatePhoneArray) {
		this.vehiclePlatePhoneArray = vehiclePlatePhoneArray;
	}

	public String getVehiclePlatePhoneType() {
		return vehiclePlatePhoneType;
	}

	public void setVehiclePlatePhoneType(String vehiclePlatePhoneType) {
		this.vehiclePlatePhoneType = vehiclePlatePhoneType;
	}

	public String getDrivingLicenseArray() {
		return drivingLicenseArray;
	}

	public void setDrivingLicenseArray(String drivingLicenseArray) {
		this.drivingLicenseArray = drivingLicenseArray;
	}

	public String getDrivingLicenseType() {
		return drivingLicenseType;
	}

	public void setDrivingLicenseType(String drivingLicenseType) {
		this.drivingLicenseType = drivingLicenseType;
	}

	public String getDrivingLicenseAppendixArray() {
		return drivingLicenseAppendixArray;
	}

	public void setDrivingLicenseAppendixArray(String drivingLicenseAppendixArray) {
		this.drivingLicenseAppendixArray = drivingLicenseAppendixArray;
	}

	public String getDrivingLicenseAppendixType() {
		return drivingLicenseAppendixType;
	}

	public void setDrivingLicenseAppendixType(String drivingLicenseAppendixType) {
		this.drivingLicenseAppendixType = drivingLicenseAppendixType;
	}

	public String getTransportLicenseArray() {
		return transportLicenseArray;
	}

	public void setTransportLicenseArray(String transportLicenseArray) {
		this.transportLicenseArray = transportLicenseArray;
	}

	public String getTransportLicenseType() {
		return transportLicenseType;
	}

	public void setTransportLicenseType(String transportLicenseType) {
		this.transportLicenseType = transportLicenseType;
	}

	public String getVehicleInsurance() {
		return vehicleInsurance;
	}

	public void setVehicleInsurance(String vehicleInsurance) {
		this.vehicleInsurance = vehicleInsurance;
	}

	public String getVehicleInsuranceArray() {
		return vehicleInsuranceArray;
	}

	public void setVehicleInsuranceArray(String vehicleInsuranceArray) {
		this.vehicleInsuranceArray = vehicleInsuranceArray;
	}

	public String getVehicleInsuranceType() {
		return vehicleInsuranceType;
	}

	public void setVehicleInsuranceType(String vehicleInsuranceType) {
		this.vehicleInsuranceType = vehicleInsuranceType;
	}

	public String getVehicleProtocolFacePhone() {
		return vehicleProtocolFacePhone;
	}

	public void setVehicleProtocolFacePhone(String vehicleProtocolFacePhone) {
		this.vehicleProtocolFacePhone = vehicleProtocolFacePhone;
	}

	public String getVehicleProtocolFacePhoneArray() {
		return vehicleProtocolFacePhoneArray;
	}

	public void setVehicleProtocolFacePhoneArray(
			String vehicleProtocolFacePhoneArray) {
		this.vehicleProtocolFacePhoneArray = vehicleProtocolFacePhoneArray;
	}

	public String getVehicleProtocolFacePhoneType() {
		return vehicleProtocolFacePhoneType;
	}

	public void setVehicleProtocolFacePhoneType(String vehicleProtocolFacePhoneType) {
		this.vehicleProtocolFacePhoneType = vehicleProtocolFacePhoneType;
	}

	public String getVehicleProtocolBackPhone() {
		return vehicleProtocolBackPhone;
	}

	public void setVehicleProtocolBackPhone(String vehicleProtocolBackPhone) {
		this.vehicleProtocolBackPhone = vehicleProtocolBackPhone;
	}

	public String getVehicleProtocolBackPhoneArray() {
		return vehicleProtocolBackPhoneArray;
	}

	public void setVehicleProtocolBackPhoneArray(
			String vehicleProtocolBackPhoneArray) {
		this.vehicleProtocolBackPhoneArray = vehicleProtocolBackPhoneArray;
	}

	public String getVehicleProtocolBackPhoneType() {
		return vehicleProtocolBackPhoneType;
	}

	public void setVehicleProtocolBackPhoneType(String vehicleProtocolBackPhoneType) {
		this.vehicleProtocolBackPhoneType = vehicleProtocolBackPhoneType;
	}

	public void setVehiclePeoplePhone(String vehiclePeoplePhone) {
		this.vehiclePeoplePhone = vehiclePeoplePhone;
	}

	public String getVehiclePeoplePhoneArray() {
		return vehiclePeoplePhoneArray;
	}

	public void setVehiclePeoplePhoneArray(String vehiclePeoplePhoneArray) {
		this.vehiclePeoplePhoneArray = vehiclePeoplePhoneArray;
	}

	public String getVehiclePeoplePhoneType() {
		return vehiclePeoplePhoneType;
	}

	public void setVehiclePeoplePhoneType(String vehiclePeoplePhoneType) {
		this.vehiclePeoplePhoneType = vehiclePeoplePhoneType;
	}

	public String getIdcardFacePicUrl() {
		return idcardFacePicUrl;
	}
	
	public void setIdcardFacePicUrl(String idcardFacePicUrl) {
		this.idcardFacePicUrl = idcardFacePicUrl;
	}

	public String getIdcardFacePicUrlArray() {
		return idcardFacePicUrlArray;
	}

	public void setIdcardFacePicUrlArray(String idcardFacePicUrlArray) {
		this.idcardFacePicUrlArray = idcardFacePicUrlArray;
	}

	public String getIdcardFacePicUrlType() {
		return idcardFacePicUrlType;
	}

	public void setIdcardFacePicUrlType(String idcardFacePicUrlType) {
		this.idcardFacePicUrlType = idcardFacePicUrlType;
	}

	public String getIdcardBackPicUrl() {
		return idcardBackPicUrl;
	}

	public void setIdcardBackPicUrl(String idcardBackPicUrl) {
		this.idcardBackPicUrl = idcardBackPicUrl;
	}

	public String getIdcardBackPicUrlArray() {
		return idcardBackPicUrlArray;
	}

	public void setIdcardBackPicUrlArray(String idcardBackPicUrlArray) {
		this.idcardBackPicUrlArray = idcardBackPicUrlArray;
	}

	public String getIdcardBackPicUrlType() {
		return idcardBackPicUrlType;
	}

	public void setIdcardBackPicUrlType(String idcardBackPicUrlType) {
		this.idcardBackPicUrlType = idcardBackPicUrlType;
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

	/**
	 * Its setter, setUserName, comes after the userLocation and nickName accessors.
	 */
	public String getUserName() {
		return userName;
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

	public String getCommentInfoList() {
		return commentInfoList;
	}

	public void setCommentInfoList(String commentInfoList) {
		this.commentInfoList = commentInfoList;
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

	

	/**
	 * Returns the stored list reference itself, or null if no list was ever set. Changes the
	 * caller makes to the returned list change this object's services.
	 */
	public List<String> getRenderServices() {
		return renderServices;
	}

	/**
	 * Keeps the caller's list reference as is. Later changes to that list by the caller show
	 * through getRenderServices, and passing null clears the services.
	 */
	public void setRenderServices(List<String> renderServices) {
		this.renderServices = renderServices;
	}


	public String getAdditionalRemarks() {
		return additionalRemarks;
	}

	public void setAdditionalRemarks(String additionalRemarks) {
		this.additionalRemarks = additionalRemarks;
	}


	public String getVehicleCategoryId() {
		return vehicleCategoryId;
	}

	public void setVehicleCategoryId(String vehicleCategoryId) {
		this.vehicleCategoryId = vehicleCategoryId;
	}

	public String getVehicleCategoryName() {
		return vehicleCategoryName;
	}

	public void setVehicleCategoryName(String vehicleCategoryName) {
		this.vehicleCategoryName = vehicleCategoryName;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}

	public String getBodyConditionId() {
		return bodyConditionId;
	}

	public void setBodyConditionId(String bodyConditionId) {
		this.bodyConditionId = bodyConditionId;
	}

	public String getSourceCarTypeId() {
		return sourceCarTypeId;
	}

	public void setSourceCarTypeId(String sourceCarTypeId) {
		this.sourceCarTypeId = sourceCarTypeId;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getFromAddrId() {
		return fromAddrId;
	}

	public void setFromAddrId(String fromAddrId) {
		this.fromAddrId = fromAddrId;
	}

	public String getToAddrId() {
		return toAddrId;
	}

	public void setToAddrId(String toAddrId) {
		this.toAddrId = toAddrId;
	}

	/**
	 * Returns the same CommentsInfo reference that was set, or null if none was.
	 */
	public CommentsInfo getCommentDTO() {
		return commentDTO;
	}

	public void setCommentDTO(CommentsInfo commentDTO) {
		this.commentDTO = commentDTO;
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

	/**
	 * The approvals accessors each touch only their own numbered field. Setting approvals1 leaves
	 * approvals2 and approvals3 as they were.
	 */
	public String getApprovals1() {
		return approvals1;
	}

	public void setApprovals1(String approvals1) {
		this.approvals1 = approvals1;
	}

	public String getApprovals2() {
		return approvals2;
	}

	public void setApprovals2(String approvals2) {
		this.approvals2 = approvals2;
	}

	public String getApprovals3() {
		return approvals3;
	}

	public void setApprovals3(String approvals3) {
		this.approvals3 = approvals3;
	}

	public String getCollectionState() {
		return collectionState;
	}

	/**
	 * The parameter is named isCollected but holds the state code string. It is stored in
	 * collectionState unchanged, with no check against the documented values.
	 */
	public void setCollectionState(String isCollected) {
		this.collectionState = isCollected;
	}
	
}
