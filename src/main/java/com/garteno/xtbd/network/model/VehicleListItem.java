/*
 * Holds one vehicle record as plain mutable state: identifiers, location, plate, size and load,
 * driver contact, certification values, free remarks, a list of services and several document
 * attachments. Every field is a String except renderServices. Each field is reached through one
 * matching getter and setter that reads or assigns it directly, with no conversion, validation or
 * copying. No constructor is declared, so the implicit no-argument one leaves every field null
 * until its setter runs, and any getter may return null. No method touches a second field, so
 * calls can come in any order and no field ever updates another.
 */
package com.garteno.xtbd.network.model;

import java.util.List;

public class VehicleListItem {
    /**
     * Free text; no length or content limit is enforced here, and it stays null unless set.
     */
    private String additionalRemarks;
    /**
     * First of the attachment triples: a base value, an Array value and a Type value, held as
     * three independent strings. Setting one leaves the other two unchanged, so a caller replacing
     * an attachment must set all three itself or they can disagree.
     */
    private String vehiclePeoplePhone;
    private String vehiclePeoplePhoneArray;
    private String vehiclePeoplePhoneType;
    //身份证正面
    private String idcardFacePicUrl;
    /**
     * Companion fields for the ID card front, following the same triple pattern; nothing checks
     * that the three are filled together.
     */
    private String idcardFacePicUrlArray;
    private String idcardFacePicUrlType;
    //身份证反面
    private String idcardBackPicUrl;
    private String idcardBackPicUrlArray;
    private String idcardBackPicUrlType;

    /**
     * The vehicle plate attachment triple is unrelated to vehiPlate further down; the two are
     * stored and returned separately.
     */
    private String vehiclePlatePhone;
    private String vehiclePlatePhoneArray;
    private String vehiclePlatePhoneType;
    //车辆协议正面
    private String vehicleProtocolFacePhone;
    private String vehicleProtocolFacePhoneArray;
    private String vehicleProtocolFacePhoneType;
    //车辆协议反面
    private String vehicleProtocolBackPhone;
    private String vehicleProtocolBackPhoneArray;
    private String vehicleProtocolBackPhoneType;


    private String vehicleName;
    /**
     * Held as text, not a number, so comparisons need equals and any ordering is lexical: "10"
     * sorts before "9".
     */
    private String vehicleCategoryId;

    /**
     * The class does not override equals or hashCode, so two instances with the same id are still
     * unequal and hash as different keys in a HashMap or HashSet.
     */
    private String id;
    private String userId;
    private String vehiLocation;

    /**
     * Kept apart from vehiLocation; no code keeps the code and the location text matching.
     */
    private String vehiLocationCode;
    private String vehiPlate;
    private String vehiType;

    /**
     * Stored as text, so it must be parsed before arithmetic; joining "4.2" and "1" with + gives
     * "4.21", not 5.2.
     */
    private String vehiLength;

    /**
     * Also text; Double.parseDouble on a null value throws NullPointerException and on "" throws
     * NumberFormatException, so parsing code must check for both.
     */
    private String vehiLoad;
    /**
     * Separate from vehiType; the two fields are stored and returned independently and nothing
     * relates them.
     */
    private String type;
    private String bodyCondition;
    private String cellphone;
    private String creditRating;
    private String driverName;

    /**
     * Base values for the driving licence documents; their Array and Type companions are declared
     * further down with the other companion fields, not beside these.
     */
    private String drivingLicense;
    private String drivingLicenseAppendix;

    //公司认证
    private String companyCert;
    //路线认证
    private String lineCert;
    //会员状态
    private String memberState;
    //好评证明

    private String starCert;
    //仓储证明
    private String storageCert;
    // 保险凭证
    private String vehicleInsurance;

    /**
     * Companions for the driving licence, licence appendix, transport licence and insurance
     * documents, grouped here rather than next to their base values.
     */
    private String drivingLicenseArray;
    private String drivingLicenseType;
    private String drivingLicenseAppendixArray;
    private String drivingLicenseAppendixType;
    private String transportLicenseArray;
    private String transportLicenseType;
    private String vehicleInsuranceArray;
    private String vehicleInsuranceType;

    /**
     * The only field that is not a String; it is null until set, not an empty list, so callers
     * must check before iterating.
     */
    private List<String> renderServices;

    /**
     * Base value of the transport licence triple, declared after its companions.
     */
    private String transportLicense;

    /**
     * Returns the field as stored; an attachment with a base value may still have null here if
     * only the base setter was called.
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
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's state.
     */
    public List<String> getRenderServices() {
        return renderServices;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * show through getRenderServices.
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

    /**
     * Getters and setters below follow the declaration order of the triples, base value first,
     * then Array, then Type.
     */
    public String getVehiclePeoplePhone() {
        return vehiclePeoplePhone;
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

    public void setVehicleProtocolBackPhoneType(String vehicleProtocolBackPhoneType) {
        this.vehicleProtocolBackPhoneType = vehicleProtocolBackPhoneType;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    /**
     * Returns whatever text was last set; no check ties it to vehicleName.
     */
    public String getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public void setVehicleCategoryId(String vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBodyCondition() {
        return bodyCondition;
    }

    public void setBodyCondition(String bodyCondition) {
        this.bodyCondition = bodyCondition;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCreditRating() {
        return creditRating;
    }

    public void setCreditRating(String creditRating) {
        this.creditRating = creditRating;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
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

    /**
     * Returns the id exactly as last set, including an empty string; no trimming happens here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransportLicense() {
        return transportLicense;
    }

    public void setTransportLicense(String transportLicense) {
        this.transportLicense = transportLicense;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehiLocation() {
        return vehiLocation;
    }

    public void setVehiLocation(String vehiLocation) {
        this.vehiLocation = vehiLocation;
    }

    public String getVehiLocationCode() {
        return vehiLocationCode;
    }

    public void setVehiLocationCode(String vehiLocationCode) {
        this.vehiLocationCode = vehiLocationCode;
    }

    public String getVehiPlate() {
        return vehiPlate;
    }

    public void setVehiPlate(String vehiPlate) {
        this.vehiPlate = vehiPlate;
    }

    public String getVehiType() {
        return vehiType;
    }

    public void setVehiType(String vehiType) {
        this.vehiType = vehiType;
    }

    /**
     * Returns the raw text; callers needing a number must parse it and handle null themselves.
     */
    public String getVehiLength() {
        return vehiLength;
    }

    public void setVehiLength(String vehiLength) {
        this.vehiLength = vehiLength;
    }

    public String getVehiLoad() {
        return vehiLoad;
    }

    public void setVehiLoad(String vehiLoad) {
        this.vehiLoad = vehiLoad;
    }

    /**
     * The certification values (company, line, member state, star, storage) are plain strings; any
     * text is accepted and none is checked against a fixed set.
     */
    public String getCompanyCert() {
        return companyCert;
    }

    public void setCompanyCert(String companyCert) {
        this.companyCert = companyCert;
    }

    public String getLineCert() {
        return lineCert;
    }

    public void setLineCert(String lineCert) {
        this.lineCert = lineCert;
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

    public String getStorageCert() {
        return storageCert;
    }

    public void setStorageCert(String storageCert) {
        this.storageCert = storageCert;
    }

    /**
     * Base value of the insurance triple; its Array and Type values have their own getters and are
     * not derived from this.
     */
    public String getVehicleInsurance() {
        return vehicleInsurance;
    }

    /**
     * Replaces only the base value; vehicleInsuranceArray and vehicleInsuranceType keep whatever
     * they held before.
     */
    public void setVehicleInsurance(String vehicleInsurance) {
        this.vehicleInsurance = vehicleInsurance;
    }

}
