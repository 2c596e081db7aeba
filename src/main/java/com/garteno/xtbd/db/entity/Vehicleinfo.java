/*
 * Holds one vehicle's registration record as a mutable, serializable bean. It covers the plate,
 * size, load and location, driver contact details, licence and certificate references, the audit
 * and member status, and many image attachments. Each field is reached only through its own getter
 * and setter pair, which read or assign the field directly with no validation, conversion or
 * copying. The fields are the only state, and no call order is needed. Most values are kept as
 * Strings, including numeric ones; auditingState is an int, optTime a Date and renderServices a
 * List<String>.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so an instance serializes only if every object it references at runtime
 * is serializable. String, Integer-free int and Date are, but renderServices depends on which
 * concrete List a caller assigns.
 */
public class Vehicleinfo implements Serializable {
    /**
     * id
     */
    public String id;
    /**
     * 车司ID
     */
    public String userId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 牌号
     */
    private String vehiPlate;
    /**
     * 车长（M）
     */
    private String vehiLength;
    /**
     * 载重量
     */
    private String vehiLoad;
    /**
     * 载重单位
     */
    private String vehiLoadUnit;
    /**
     * 地址地区位置
     */
    private String vehiLocation;
    /**
     * 地址代码
     */
    private String vehiLocationCode;
    /**
     * 车型
     */
    private String vehiType;
    /**
     * 车厢情况
     */
    private String bodyCondition;
    /**
     * 驾驶员姓名
     */
    private String driverName;
    /**
     * 联系电话
     */
    private String cellphone;
    /**
     * 驾驶证
     */
    private String drivingLicense;
    /**
     * 驾驶证副页
     */
    private String drivingLicenseAppendix;
    /**
     * 运输证
     */
    private String transportLicense;
    /**
     * 审核状态（0未审核、1审核通过、2未通过）
     */
    private int auditingState;
    /**
     * 操作时间
     */
    private Date optTime;
    /**
     * 星级证书
     */
    private String starCert;
    /**
     * 企业证书
     */
    private String companyCert;
    /**
     * 仓储证书
     */
    private String storageCert;
    /**
     * 线路证书
     */
    private String lineCert;
    /**
     * VIP证书
     */
    private String vipCert;
    /**
     * 会员状态（0、普通1、vip）
     */
    private String memberState;
    /**
     * 附加备注
     */
    private String additionalRemarks;
    /**
     * 行驶证
     */
    private String drivingLicenseArray;
    /**
     * 行驶证图片类型
     */
    private String drivingLicenseType;
    /**
     * 行驶证副页
     */
    private String drivingLicenseAppendixArray;
    /**
     * 行驶证副页类型
     */
    private String drivingLicenseAppendixType;
    /**
     * 运输证
     */
    private String transportLicenseArray;
    /**
     * 运输证图片类型
     */
    private String transportLicenseType;
    /**
     * 车损险保单
     */
    private String vehicleInsuranceArray;
    /**
     * 车损险保单类型
     */
    private String vehicleInsuranceType;
    /**
     * 车类别id
     */
    private String vehicleCategoryId;
    /**
     * 车名称
     */
    private String vehicleName;

    /**
     * 车辆服务
     */
    private List<String> renderServices;

    /**
     * 驾驶员电话
     */
    private String vehiclePeoplePhone;

    /**
     * 驾驶人本人身份证正面
     */
    private String idcardFacePicUrl;
    /**
     * 司机正面照片type
     */
    private String idcardFacePicUrlType;
    /**
     * 司机正面照片Array
     */
    private String idcardFacePicUrlArray;
    /**
     * 身份证反面照
     */
    private String idcardBackPicUrl;
    /**
     * 身份证反面照片Array
     */
    private String idcardBackPicUrlArray;
    /**
     * 身份证反面照片Type
     */
    private String idcardBackPicUrlType;
    /**
     * 行驶证副本人电话
     */
    private String vehiclePlatePhone;
    /**
     * 行驶证副本人电话Array
     */
    private String vehiclePlatePhoneArray;
    /**
     * 行驶证副本人电话type
     */
    private String vehiclePlatePhoneType;
    /**
     * 协议文本正面人电话
     */
    private String vehicleProtocolFacePhone;
    /**
     * 协议文本正面人电话Array
     */
    private String vehicleProtocolFacePhoneArray;
    /**
     * 协议文本正面人电话Type
     */
    private String vehicleProtocolFacePhoneType;
    /**
     * 协议文本反面人电话
     */
    private String vehicleProtocolBackPhone;
    /**
     * 协议文本反面人Array
     */
    private String vehicleProtocolBackPhoneArray;
    /**
     * 协议文本反面人Type
     */
    private String vehicleProtocolBackPhoneType;
    /**
     * vehicle_insurance
     */
    private String vehicleInsurance;
    /**
     * 车辆服务'ID'
     */
    private String vehicleNameId;

    /**
     * Leaves every reference field null and auditingState at 0, which the field's own comment
     * lists as the not-yet-audited state. Callers must fill in the fields through the setters
     * afterwards.
     */
    public Vehicleinfo() {
        super();
    }

    /**
     * Returns the stored value unchanged and yields null until setVehicleNameId is called. It is
     * kept apart from vehicleName and vehicleCategoryId, and setting one never updates the others.
     */
    public String getVehicleNameId() {
        return vehicleNameId;
    }

    public void setVehicleNameId(String vehicleNameId) {
        this.vehicleNameId = vehicleNameId;
    }

    /**
     * vehicleInsurance is one of three separate insurance fields, along with vehicleInsuranceArray
     * and vehicleInsuranceType. Each is read and written independently, so keeping them consistent
     * is the caller's job.
     */
    public String getVehicleInsurance() {
        return vehicleInsurance;
    }

    public void setVehicleInsurance(String vehicleInsurance) {
        this.vehicleInsurance = vehicleInsurance;
    }

    /**
     * The amount in vehiLoad carries no unit of its own, so readers must combine it with this
     * value. Changing one of the two never touches the other.
     */
    public String getVehiLoadUnit() {
        return vehiLoadUnit;
    }

    public void setVehiLoadUnit(String vehiLoadUnit) {
        this.vehiLoadUnit = vehiLoadUnit;
    }

    /**
     * id is declared public, so code can also read or write the field directly. This getter
     * returns that same field, so a direct write is visible here at once.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Like id, userId is a public field, and this getter simply returns whatever was last assigned
     * by setUserId or by a direct field write.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * createTime is a String, unlike the Date in optTime, so no date format is parsed or enforced.
     * Whatever text the caller stored comes back verbatim.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVehiPlate() {
        return vehiPlate;
    }

    public void setVehiPlate(String vehiPlate) {
        this.vehiPlate = vehiPlate;
    }

    public String getVehiLength() {
        return vehiLength;
    }

    /**
     * Length is stored as text with no numeric check, so "abc" is kept as is. Comparing values as
     * Strings orders them lexically, so "9".compareTo("12") is positive; parse before doing
     * numeric comparisons.
     */
    public void setVehiLength(String vehiLength) {
        this.vehiLength = vehiLength;
    }

    public String getVehiLoad() {
        return vehiLoad;
    }

    public void setVehiLoad(String vehiLoad) {
        this.vehiLoad = vehiLoad;
    }

    public String getVehiLocation() {
        return vehiLocation;
    }

    public void setVehiLocation(String vehiLocation) {
        this.vehiLocation = vehiLocation;
    }

    /**
     * vehiLocationCode and vehiLocation are independent fields. Setting the code does not update
     * the readable location, and the reverse also holds.
     */
    public String getVehiLocationCode() {
        return vehiLocationCode;
    }

    public void setVehiLocationCode(String vehiLocationCode) {
        this.vehiLocationCode = vehiLocationCode;
    }

    public String getVehiType() {
        return vehiType;
    }

    public void setVehiType(String vehiType) {
        this.vehiType = vehiType;
    }

    public String getBodyCondition() {
        return bodyCondition;
    }

    public void setBodyCondition(String bodyCondition) {
        this.bodyCondition = bodyCondition;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    /**
     * drivingLicense is a different field from drivingLicenseArray and drivingLicenseType. This
     * getter returns only this one field.
     */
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
     * Returns 0 for a fresh instance. The field comment lists 0, 1 and 2, but setAuditingState
     * accepts any int, so a call with 5 stores and returns 5 unchanged.
     */
    public int getAuditingState() {
        return auditingState;
    }

    public void setAuditingState(int auditingState) {
        this.auditingState = auditingState;
    }

    /**
     * Returns the stored Date object itself, not a copy. A caller calling setTime on the result
     * therefore changes the value this instance holds.
     */
    public Date getOptTime() {
        return optTime;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date object
     * show through getOptTime.
     */
    public void setOptTime(Date optTime) {
        this.optTime = optTime;
    }

    /**
     * Each of the certificate fields (star, company, storage, line, VIP) is a separate String with
     * its own accessor pair. None of them is derived from the others.
     */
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
     * Member state is a String, unlike the int auditingState, so test it with equals. For example,
     * "1".equals(getMemberState()) also avoids a NullPointerException while the field is still
     * null.
     */
    public String getMemberState() {
        return memberState;
    }

    public void setMemberState(String memberState) {
        this.memberState = memberState;
    }

    /**
     * Free text, returned exactly as stored; null until set.
     */
    public String getAdditionalRemarks() {
        return additionalRemarks;
    }

    public void setAdditionalRemarks(String additionalRemarks) {
        this.additionalRemarks = additionalRemarks;
    }

    /**
     * Starts one of several attachment triples made of a base value, an Array variant and a Type
     * variant. Despite the name, the Array field is a single String, and any list encoding inside
     * it is up to callers. Setting it leaves drivingLicenseType untouched.
     */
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

    /**
     * The category id is held as a plain String with no link enforced to vehicleName or
     * vehicleNameId.
     */
    public String getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public void setVehicleCategoryId(String vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    /**
     * Returns the stored list reference, or null until set. Adding or removing elements through
     * the returned list changes this object's state.
     */
    public List<String> getRenderServices() {
        return renderServices;
    }

    /**
     * Stores the caller's list rather than a copy, so later changes by the caller to that list
     * show up through getRenderServices.
     */
    public void setRenderServices(List<String> renderServices) {
        this.renderServices = renderServices;
    }

    public String getVehiclePeoplePhone() {
        return vehiclePeoplePhone;
    }

    public void setVehiclePeoplePhone(String vehiclePeoplePhone) {
        this.vehiclePeoplePhone = vehiclePeoplePhone;
    }

    /**
     * The backing field is declared further down the class, after these methods. Placement has no
     * effect here because the field has no initializer, so it is null until set.
     */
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

    /**
     * 驾驶员电话Array
     */
    private String vehiclePeoplePhoneArray;
    /**
     * 驾驶员电话Type
     */
    private String vehiclePeoplePhoneType;

    /**
     * Starts the ID-card front-photo triple: base value, Array and Type. The three are set
     * independently through their own setters.
     */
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

    /**
     * Starts the ID-card back-photo triple, which mirrors the front-photo fields and is likewise
     * unsynchronized among its three parts.
     */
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

    /**
     * Starts the vehiclePlatePhone triple. As with the other triples, callers must set the base,
     * Array and Type values separately.
     */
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

    /**
     * Starts the protocol front-side triple, whose Array and Type fields are stored without any
     * check against this base value.
     */
    public String getVehicleProtocolFacePhone() {
        return vehicleProtocolFacePhone;
    }

    public void setVehicleProtocolFacePhone(String vehicleProtocolFacePhone) {
        this.vehicleProtocolFacePhone = vehicleProtocolFacePhone;
    }

    public String getVehicleProtocolFacePhoneArray() {
        return vehicleProtocolFacePhoneArray;
    }

    public void setVehicleProtocolFacePhoneArray(String vehicleProtocolFacePhoneArray) {
        this.vehicleProtocolFacePhoneArray = vehicleProtocolFacePhoneArray;
    }

    public String getVehicleProtocolFacePhoneType() {
        return vehicleProtocolFacePhoneType;
    }

    public void setVehicleProtocolFacePhoneType(String vehicleProtocolFacePhoneType) {
        this.vehicleProtocolFacePhoneType = vehicleProtocolFacePhoneType;
    }

    /**
     * Starts the protocol back-side triple, the counterpart of the front-side fields, with the
     * same independent storage.
     */
    public String getVehicleProtocolBackPhone() {
        return vehicleProtocolBackPhone;
    }

    public void setVehicleProtocolBackPhone(String vehicleProtocolBackPhone) {
        this.vehicleProtocolBackPhone = vehicleProtocolBackPhone;
    }

    public String getVehicleProtocolBackPhoneArray() {
        return vehicleProtocolBackPhoneArray;
    }

    public void setVehicleProtocolBackPhoneArray(String vehicleProtocolBackPhoneArray) {
        this.vehicleProtocolBackPhoneArray = vehicleProtocolBackPhoneArray;
    }

    public String getVehicleProtocolBackPhoneType() {
        return vehicleProtocolBackPhoneType;
    }

    /**
     * Plain assignment, like every other setter here: no trimming, null check or cross-field
     * update, so passing null clears the value.
     */
    public void setVehicleProtocolBackPhoneType(String vehicleProtocolBackPhoneType) {
        this.vehicleProtocolBackPhoneType = vehicleProtocolBackPhoneType;
    }
}
