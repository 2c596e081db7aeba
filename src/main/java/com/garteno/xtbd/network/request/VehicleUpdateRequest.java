/*
 * Builds the form parameters for a POST that updates one vehicle record, covering driver details,
 * vehicle size and type, location, remarks and a set of document pictures. Callers fill the fields
 * through the setters, then the request reads them through GetParameters, which flattens almost
 * every field into a String-to-String map. The renderServices list is the one field left out of
 * that map and is returned separately by getExtParams. Both methods build a new map on each call,
 * so any setter called before they run is reflected in what is sent.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.VehicleUpdateResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleUpdateRequest extends XtbdHttpJsonRequest<VehicleUpdateResponse> {
    /**
     * Relative path used by the two-argument constructor and reported by GetApiPath and
     * getAPIPATH.
     */
    private static final String APIPATH = "mobi/vehicleinfo/update";
    /**
     * Put into the parameter map as it is, so an unset userId is sent as a null value rather than
     * as text.
     */
    private String              userId;
    /**
     * Like userId, this is put into the map without String.valueOf, so null stays null.
     */
    private String              id;// 修改车辆唯一

    // 添加司机信息：
    private String vehicleNameId;// 用于判断是否是个人车和车型id(30吨4.2米9.6米)
    private String driverName;// 司机姓名
    private String cellphone;// 司机联系方式
    private String bodyCondition;// 车斗条件
    private String drivingLicense;// 驾驶证号
    /**
     * A primitive float, so it defaults to 0 and is sent as "0.0" when never set; a value of 4.2f
     * is sent as "4.2".
     */
    private float vehiLength; // 车辆的长度
    /**
     * Same rule as vehiLength: unset gives "0.0", and 30f gives "30.0".
     */
    private float vehiLoad; // 车辆的载重
    private String vehiType;// 车辆类型--8位车型代码
    private String vehiPlate;// 车牌号

    /**
     * One of the three fields put into the map without String.valueOf (with userId and id), so an
     * unset value goes in as null.
     */
    private String vehicleName;// 车长
    private String vehicleCategoryId;// 车型id
    private String vehiLocation;// 车辆所在位置
    private String vehiLocationCode;// 车辆所在位置Code
    private String additionalRemarks;// 附加备注

    // 添加图片信息--字段
    private String drivingLicenseType;// 驾驶证照片类型（图片、车辆）
    private String drivingLicenseArray;// 驾驶证图片URL,类型是车辆，值是车牌号，类型是图片，值是空
    private String idcardBackPicUrl;// 司机身份证背页：图片Url

    /**
     * additionalRemarks is sent through String.valueOf near the end of GetParameters, so an unset
     * remark arrives as the text "null".
     */
    public String getAdditionalRemarks() {
        return additionalRemarks;
    }

    public void setAdditionalRemarks(String additionalRemarks) {
        this.additionalRemarks = additionalRemarks;
    }

    /**
     * Each picture below comes as a group of three Strings: a value, an Array and a Type.
     * GetParameters sends the value in its first block and the Type and Array in its second block,
     * each under a key equal to the field name.
     */
    private String idcardBackPicUrlArray;// 身份证背页图片Array
    private String idcardBackPicUrlType;// 身份证背页图片类型
    private String idcardFacePicUrl;// 司机身份证正面：图片Url
    private String idcardFacePicUrlArray;// 身份证正面图片Array
    private String idcardFacePicUrlType;// 身份证正面图片类型
    private String vehiclePeoplePhone;// 车主联系电话
    private String vehiclePeoplePhoneArray;// 车主联系电话图片Array
    private String vehiclePeoplePhoneType;// 车主联系电话图片类型
    private String vehicleProtocolBackPhone;// 服务协议（背面）图片URL
    private String vehicleProtocolBackPhoneArray;// 服务协议（背面）图片Array
    private String vehicleProtocolBackPhoneType;// 服务协议（背面）图片类型
    private String vehicleProtocolFacePhone;// 服务协议（正面）图片URL
    private String vehicleProtocolFacePhoneArray;// 服务协议（正面）图片Array
    private String vehicleProtocolFacePhoneType;// 服务协议（正面）图片类型
    /**
     * The plate, insurance, transport and appendix groups follow the same value, Array and Type
     * pattern. Each of their fields is sent under its own name.
     */
    private String vehiclePlatePhone;// 车辆号牌图片信息
    private String vehiclePlatePhoneArray;//车辆号牌图片Array
    private String vehiclePlatePhoneType;// 车辆号牌图片类型
    private String vehicleInsurance;// 车辆保险图片信息
    private String vehicleInsuranceType;// 车辆保险图片类型
    private String vehicleInsuranceArray;//车辆保险图片Array
    private String transportLicense;// 交运证信息
    private String transportLicenseType;// 交运证图片类型
    private String transportLicenseArray;//交运证Array
    private String drivingLicenseAppendix;// 驾驶证附页
    private String drivingLicenseAppendixType;// 驾驶证附页图片类型
    private String drivingLicenseAppendixArray;//驾驶证附页Array

    // 添加个人
    private List<String> renderServices;

    /**
     * Posts to APIPATH and passes true as the fifth argument to the parent constructor. The other
     * requests in this document call the four-argument form instead.
     */
    public VehicleUpdateRequest(Response.Listener<VehicleUpdateResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener, true);
    }

    /**
     * Lets the caller choose the method and URL path, but still passes true as the fifth argument.
     * GetApiPath keeps returning APIPATH whatever urlPath is given here.
     */
    public VehicleUpdateRequest(int method, String urlPath, Response.Listener<VehicleUpdateResponse> listener, Response.ErrorListener errorListener) {
        super(method, urlPath, listener, errorListener, true);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        // A new HashMap on each call, so the key order seen when iterating it is not the order of
        // the put calls below.
        Map<String, String> map = new HashMap<String, String>();
        // userId and id go in unconverted; every field from vehiPlate down to additionalRemarks
        // passes through String.valueOf.
        map.put("userId", userId);
        map.put("id", id);
        // String.valueOf on a null String gives the text "null", so an unset plate is sent as
        // "null", not omitted.
        map.put("vehiPlate", String.valueOf(vehiPlate));
        map.put("vehiLocation", String.valueOf(vehiLocation));
        map.put("vehiLocationCode", String.valueOf(vehiLocationCode));
        // The float fields are turned into decimal text; for example vehiLength 9.6f becomes "9.6"
        // and vehiLoad 0 becomes "0.0".
        map.put("vehiLength", String.valueOf(vehiLength));
        map.put("vehiLoad", String.valueOf(vehiLoad));
        map.put("bodyCondition", String.valueOf(bodyCondition));// 车斗条件
        map.put("vehiType", String.valueOf(vehiType));
        map.put("driverName", String.valueOf(driverName));
        map.put("cellphone", String.valueOf(cellphone));

        // Both the vehicleNameId and the vehicleCategoryId are sent, each as its own key.
        map.put("vehicleNameId", String.valueOf(vehicleNameId));// 车型id,判断是否是个人
        map.put("vehicleCategoryId", String.valueOf(vehicleCategoryId));// 车型id(30吨4.2米9.6米)
        // The picture value fields come first, with each of the Type and Array companions put
        // later in the second block.
        map.put("drivingLicenseType", String.valueOf(drivingLicenseType));
        map.put("drivingLicenseArray", String.valueOf(drivingLicenseArray));
        map.put("idcardBackPicUrl", String.valueOf(idcardBackPicUrl));
        map.put("idcardFacePicUrl", String.valueOf(idcardFacePicUrl));
        map.put("vehiclePeoplePhone", String.valueOf(vehiclePeoplePhone));
        map.put("vehicleProtocolBackPhone", String.valueOf(vehicleProtocolBackPhone));
        map.put("vehicleProtocolFacePhone", String.valueOf(vehicleProtocolFacePhone));
        map.put("vehiclePlatePhone", String.valueOf(vehiclePlatePhone));
        map.put("vehicleInsurance", String.valueOf(vehicleInsurance));
        map.put("transportLicense", String.valueOf(transportLicense));
        map.put("drivingLicenseAppendix", String.valueOf(drivingLicenseAppendix));

        // 图片信息--字段
        map.put("drivingLicense", String.valueOf(drivingLicense));// 驾驶证号
        // The Type and Array fields are added in pairs, one pair per picture. A null in any of
        // them also becomes the text "null".
        map.put("drivingLicenseAppendixType", String.valueOf(drivingLicenseAppendixType));
        map.put("drivingLicenseAppendixArray", String.valueOf(drivingLicenseAppendixArray));
        map.put("transportLicenseType", String.valueOf(transportLicenseType));
        map.put("transportLicenseArray", String.valueOf(transportLicenseArray));
        map.put("vehicleInsuranceType", String.valueOf(vehicleInsuranceType));
        map.put("vehicleInsuranceArray", String.valueOf(vehicleInsuranceArray));
        map.put("vehiclePlatePhoneType", String.valueOf(vehiclePlatePhoneType));
        map.put("vehiclePlatePhoneArray", String.valueOf(vehiclePlatePhoneArray));
        map.put("vehicleProtocolFacePhoneType", String.valueOf(vehicleProtocolFacePhoneType));
        map.put("vehicleProtocolFacePhoneArray", String.valueOf(vehicleProtocolFacePhoneArray));
        map.put("vehicleProtocolBackPhoneType", String.valueOf(vehicleProtocolBackPhoneType));
        map.put("vehicleProtocolBackPhoneArray", String.valueOf(vehicleProtocolBackPhoneArray));
        map.put("vehiclePeoplePhoneType", String.valueOf(vehiclePeoplePhoneType));
        map.put("vehiclePeoplePhoneArray", String.valueOf(vehiclePeoplePhoneArray));
        map.put("idcardFacePicUrlType", String.valueOf(idcardFacePicUrlType));
        map.put("idcardFacePicUrlArray", String.valueOf(idcardFacePicUrlArray));
        map.put("idcardBackPicUrlType", String.valueOf(idcardBackPicUrlType));
        map.put("idcardBackPicUrlArray", String.valueOf(idcardBackPicUrlArray));

        map.put("additionalRemarks", String.valueOf(additionalRemarks));

        // Put without String.valueOf, so an unset vehicleName stays null in the map, unlike every
        // field in the two blocks above.
        map.put("vehicleName", vehicleName);

        return map;
    }

    @Override
    protected Map<String, Object> getExtParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("renderServices", renderServices);
        return map;
    }

    @Override
    public Class<VehicleUpdateResponse> getResponseClass() {
        return VehicleUpdateResponse.class;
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

    public String getVehicleNameId() {
        return vehicleNameId;
    }

    public void setVehicleNameId(String vehicleNameId) {
        this.vehicleNameId = vehicleNameId;
    }

    /**
     * A static accessor, so callers can read the path without building a request.
     */
    public static String getAPIPATH() {
        return APIPATH;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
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

    public String getVehicleProtocolFacePhone() {
        return vehicleProtocolFacePhone;
    }

    public void setVehicleProtocolFacePhone(String vehicleProtocolFacePhone) {
        this.vehicleProtocolFacePhone = vehicleProtocolFacePhone;
    }

    public String getVehicleProtocolBackPhone() {
        return vehicleProtocolBackPhone;
    }

    public void setVehicleProtocolBackPhone(String vehicleProtocolBackPhone) {
        this.vehicleProtocolBackPhone = vehicleProtocolBackPhone;
    }

    public String getVehiclePlatePhone() {
        return vehiclePlatePhone;
    }

    public void setVehiclePlatePhone(String vehiclePlatePhone) {
        this.vehiclePlatePhone = vehiclePlatePhone;
    }

    public String getVehicleInsurance() {
        return vehicleInsurance;
    }

    public void setVehicleInsurance(String vehicleInsurance) {
        this.vehicleInsurance = vehicleInsurance;
    }

    public String getTransportLicense() {
        return transportLicense;
    }

    public void setTransportLicense(String transportLicense) {
        this.transportLicense = transportLicense;
    }

    public String getDrivingLicenseAppendix() {
        return drivingLicenseAppendix;
    }

    public void setDrivingLicenseAppendix(String drivingLicenseAppendix) {
        this.drivingLicenseAppendix = drivingLicenseAppendix;
    }

    public String getVehicleInsuranceType() {
        return vehicleInsuranceType;
    }

    public void setVehicleInsuranceType(String vehicleInsuranceType) {
        this.vehicleInsuranceType = vehicleInsuranceType;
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

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public void setVehicleCategoryId(String vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public String getVehicleInsuranceArray() {
        return vehicleInsuranceArray;
    }

    public void setVehicleInsuranceArray(String vehicleInsuranceArray) {
        this.vehicleInsuranceArray = vehicleInsuranceArray;
    }

    public String getVehiPlate() {
        return vehiPlate;
    }

    public void setVehiPlate(String vehiPlate) {
        this.vehiPlate = vehiPlate;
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

    public List<String> getRenderServices() {
        return renderServices;
    }

    /**
     * Keeps the given list object as it is, without copying it.
     */
    public void setRenderServices(List<String> renderServices) {
        this.renderServices = renderServices;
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

    public float getVehiLength() {
        return vehiLength;
    }

    /**
     * The value set here is sent as String.valueOf(float); for example 4.2f becomes "4.2".
     */
    public void setVehiLength(float vehiLength) {
        this.vehiLength = vehiLength;
    }

    public float getVehiLoad() {
        return vehiLoad;
    }

    public void setVehiLoad(float vehiLoad) {
        this.vehiLoad = vehiLoad;
    }

    public String getBodyCondition() {
        return bodyCondition;
    }

    public void setBodyCondition(String bodyCondition) {
        this.bodyCondition = bodyCondition;
    }

    public String getVehiType() {
        return vehiType;
    }

    public void setVehiType(String vehiType) {
        this.vehiType = vehiType;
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

    public String getDrivingLicenseType() {
        return drivingLicenseType;
    }

    public void setDrivingLicenseType(String drivingLicenseType) {
        this.drivingLicenseType = drivingLicenseType;
    }

    public String getDrivingLicenseArray() {
        return drivingLicenseArray;
    }

    public void setDrivingLicenseArray(String drivingLicenseArray) {
        this.drivingLicenseArray = drivingLicenseArray;
    }

    public String getDrivingLicenseAppendixType() {
        return drivingLicenseAppendixType;
    }

    public void setDrivingLicenseAppendixType(String drivingLicenseAppendixType) {
        this.drivingLicenseAppendixType = drivingLicenseAppendixType;
    }

    public String getDrivingLicenseAppendixArray() {
        return drivingLicenseAppendixArray;
    }

    public void setDrivingLicenseAppendixArray(String drivingLicenseAppendixArray) {
        this.drivingLicenseAppendixArray = drivingLicenseAppendixArray;
    }

    public String getTransportLicenseType() {
        return transportLicenseType;
    }

    public void setTransportLicenseType(String transportLicenseType) {
        this.transportLicenseType = transportLicenseType;
    }

    public String getTransportLicenseArray() {
        return transportLicenseArray;
    }

    public void setTransportLicenseArray(String transportLicenseArray) {
        this.transportLicenseArray = transportLicenseArray;
    }
}
