/*
 * Collects a vehicle registration form: plate, location, size and load, driver details, two
 * catalogue ids, pairs of document type and photo address strings, remarks, and a list of
 * services. GetParameters turns each scalar field into text with String.valueOf, giving
 * thirty-four string entries. getExtParams carries the service list separately as an Object value,
 * so it is not flattened into one string. The constructor adds an extra true when calling the base
 * request, and the reply is parsed into VehicleAddResponse for the listeners given at
 * construction.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.VehicleAddResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**新增车辆信息请求.
 * 
 */
public class VehicleAddRequest extends XtbdHttpJsonRequest<VehicleAddResponse> {

	/**
	 * Relative path returned by GetApiPath and getAPIPATH, and used as the url by the short
	 * constructor.
	 */
	private final static String APIPATH = "mobi/vehicleinfo/save";
	private String userId;
	private String vehicleName;
	private String vehiPlate;
	private String vehiLocation;
	private String vehiLocationCode;//地区代码
	/**
	 * The two float fields default to 0.0f, so an unset length or load is still sent, as "0.0".
	 */
	private float vehiLength;
	private float vehiLoad;
	private String bodyCondition;
	private String vehiType;
	private String driverName;
	private String cellphone;

	private String vehicleNameId;//车辆型号id
	private String vehicleCategoryId;// 车辆分类id
	
	/**
	 * Each Type field pairs with the Array field after it, and both go out as separate keys. Each
	 * Array field holds a single String value, not a collection.
	 */
	private String vehicleInsuranceType;//车辆险种
	private String vehicleInsuranceArray;// 车辆险种保单的图片地址
	
	private String drivingLicenseType;//操作证种 
	private String drivingLicenseArray;// 操作证照片地址
	private String drivingLicenseAppendixType;//操作证原始附本（车队）照种 
	private String drivingLicenseAppendixArray;// 操作证原始附本（车队）照片地址
	private String transportLicenseType;//道路运输证种 
	private String transportLicenseArray;// 道路运输证照片地址
	
	private String vehiclePlatePhoneType;//车辆号牌和道路运输证是否同一车辆种
	private String vehiclePlatePhoneArray;//车辆号牌和道路运输证是否同一车辆照片地址
	
	private String vehicleProtocolFacePhoneType;//运输协议书（正面）种
	private String vehicleProtocolFacePhoneArray;//运输协议书（正面）照片地址
	private String vehicleProtocolBackPhoneType;//运输协议书（反面）种
	private String vehicleProtocolBackPhoneArray;//运输协议书（反面）地址
	
	private String vehiclePeoplePhoneType;//车主身份证种
	private String vehiclePeoplePhoneArray;//车主身份证照片地址
	
	private String idcardFacePicUrlType;//法人身份证（正面）种
	private String idcardFacePicUrlArray;//法人身份证（正面）照片地址
	private String idcardBackPicUrlType;//法人身份证（反面）种
	private String idcardBackPicUrlArray;//法人身份证（反面）地址
	
	/**
	 * Like every other String field here, an unset remark is sent as the text "null", not omitted.
	 */
	private String additionalRemarks;//备注
	
	/**
	 * The only field not sent through GetParameters. getExtParams puts this list reference itself
	 * into its map.
	 */
	private List<String> renderServices;
	
	

	/**
	 * Convenience form that fixes the method to POST and uses APIPATH as the url.
	 */
	public VehicleAddRequest(Response.Listener<VehicleAddResponse> listener,
			Response.ErrorListener errorListener) {
		this(Method.POST,APIPATH,listener,errorListener);
	}

	public VehicleAddRequest(int method, String url,
			Response.Listener<VehicleAddResponse> listener, Response.ErrorListener errorListener) {
		// Passes true as a fifth argument to the base constructor, unlike the four-argument call
		// the other requests here make.
		super(method, url, listener, errorListener, true);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * String.valueOf turns each value into text. A null String becomes the four letters "null"
	 * rather than an absent key or a null value. Floats print in Java form: vehiLength 9.6f gives
	 * "9.6", and an unset vehiLoad gives "0.0". The map is rebuilt on every call.
	 */
	@Override
	public Map<String, String> GetParameters() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		// userId is already a String, so String.valueOf only changes the null case, which becomes
		// "null".
		params.put("userId", String.valueOf(userId));
		params.put("vehiPlate", String.valueOf(vehiPlate));
		params.put("vehiLocation", String.valueOf(vehiLocation));
		params.put("vehiLocationCode", String.valueOf(vehiLocationCode));
		// Float to text uses Java's shortest form, so 12f is sent as "12.0", never "12".
		params.put("vehiLength", String.valueOf(vehiLength));
		params.put("vehiLoad", String.valueOf(vehiLoad));
		params.put("bodyCondition", String.valueOf(bodyCondition));
		params.put("vehiType", String.valueOf(vehiType));
		params.put("driverName", String.valueOf(driverName));
		params.put("cellphone", String.valueOf(cellphone));
		
		// The model and category ids are sent as separate keys. Nothing here checks that they
		// agree with vehicleName or vehiType.
		params.put("vehicleNameId", String.valueOf(vehicleNameId));
		params.put("vehicleCategoryId", String.valueOf(vehicleCategoryId));
		
		// Document keys follow in type and address pairs. Each literal must match the server's
		// name exactly, and the put order has no effect because HashMap does not keep it.
		params.put("drivingLicenseType", String.valueOf(drivingLicenseType));
		params.put("drivingLicenseArray", String.valueOf(drivingLicenseArray));
		params.put("drivingLicenseAppendixType", String.valueOf(drivingLicenseAppendixType));
		params.put("drivingLicenseAppendixArray", String.valueOf(drivingLicenseAppendixArray));
		params.put("transportLicenseType", String.valueOf(transportLicenseType));
		params.put("transportLicenseArray", String.valueOf(transportLicenseArray));
		
		params.put("vehicleInsuranceType", String.valueOf(vehicleInsuranceType));
		params.put("vehicleInsuranceArray", String.valueOf(vehicleInsuranceArray));
		
		params.put("vehiclePlatePhoneType", String.valueOf(vehiclePlatePhoneType));
		params.put("vehiclePlatePhoneArray", String.valueOf(vehiclePlatePhoneArray));
		params.put("vehicleProtocolFacePhoneType", String.valueOf(vehicleProtocolFacePhoneType));
		params.put("vehicleProtocolFacePhoneArray", String.valueOf(vehicleProtocolFacePhoneArray));
		params.put("vehicleProtocolBackPhoneType", String.valueOf(vehicleProtocolBackPhoneType));
		params.put("vehicleProtocolBackPhoneArray", String.valueOf(vehicleProtocolBackPhoneArray));
		params.put("vehiclePeoplePhoneType", String.valueOf(vehiclePeoplePhoneType));
		params.put("vehiclePeoplePhoneArray", String.valueOf(vehiclePeoplePhoneArray));
		params.put("idcardFacePicUrlType", String.valueOf(idcardFacePicUrlType));
		params.put("idcardFacePicUrlArray", String.valueOf(idcardFacePicUrlArray));
		params.put("idcardBackPicUrlType", String.valueOf(idcardBackPicUrlType));
		params.put("idcardBackPicUrlArray", String.valueOf(idcardBackPicUrlArray));
		params.put("additionalRemarks", String.valueOf(additionalRemarks));
		
		// vehicleName is put in last but goes out alongside vehicleNameId above; both keys are
		// always present.
		params.put("vehicleName", String.valueOf(vehicleName));
		
		return params;

	}
	/**
	 * Returns object-valued entries kept apart from the string map. This lets renderServices reach
	 * the base request as a List rather than the text String.valueOf would give. A null list is
	 * put in as a null value, and an empty list stays an empty list.
	 */
	@Override
	protected Map<String, Object> getExtParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("renderServices", renderServices);
		
		return map;
	}

	/**
	 * Class the base request uses for the JSON reply. It matches the superclass's generic
	 * parameter.
	 */
	@Override
	public Class<VehicleAddResponse> getResponseClass() {
		return VehicleAddResponse.class;
	}

	/**
	 * The matching setter, setVehiPlate, sits further down. Its value is sent under vehiPlate.
	 */
	public String getVehiPlate() {
		return vehiPlate;
	}

	public String getVehicleCategoryId() {
		return vehicleCategoryId;
	}

	public void setVehicleCategoryId(String vehicleCategoryId) {
		this.vehicleCategoryId = vehicleCategoryId;
	}

	public String getVehicleNameId() {
		return vehicleNameId;
	}

	public void setVehicleNameId(String vehicleNameId) {
		this.vehicleNameId = vehicleNameId;
	}

	public String getVehiLocation() {
		return vehiLocation;
	}

	public void setVehiLocation(String vehiLocation) {
		this.vehiLocation = vehiLocation;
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

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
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

	/**
	 * Returns the stored list object itself, not a copy.
	 */
	public List<String> getRenderServices() {
		return renderServices;
	}

	public String getIdcardFacePicUrlType() {
		return idcardFacePicUrlType;
	}

	/**
	 * Keeps the caller's list object, not a copy. Edits the caller makes to that list before
	 * getExtParams runs show up in what it returns.
	 */
	public void setRenderServices(List<String> renderServices) {
		this.renderServices = renderServices;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Stored as given. No plate format check is made before it is sent.
	 */
	public void setVehiPlate(String vehiPlate) {
		this.vehiPlate = vehiPlate;
	}

	public String getAdditionalRemarks() {
		return additionalRemarks;
	}

	public void setAdditionalRemarks(String additionalRemarks) {
		this.additionalRemarks = additionalRemarks;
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

	public void setVehicleProtocolFacePhoneArray(
			String vehicleProtocolFacePhoneArray) {
		this.vehicleProtocolFacePhoneArray = vehicleProtocolFacePhoneArray;
	}

	public String getVehicleProtocolFacePhoneType() {
		return vehicleProtocolFacePhoneType;
	}

	public void setVehicleProtocolFacePhoneType(
			String vehicleProtocolFacePhoneType) {
		this.vehicleProtocolFacePhoneType = vehicleProtocolFacePhoneType;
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

	/**
	 * Sent under vehiLocationCode, independent of vehiLocation. Nothing here keeps the two in
	 * step.
	 */
	public String getVehiLocationCode() {
		return vehiLocationCode;
	}

	public void setVehiLocationCode(String vehiLocationCode) {
		this.vehiLocationCode = vehiLocationCode;
	}

	/**
	 * Static access to the same constant that GetApiPath returns, usable without an instance.
	 */
	public static String getAPIPATH() {
		return APIPATH;
	}

	public String getVehicleInsuranceType() {
		return vehicleInsuranceType;
	}

	public void setVehicleInsuranceType(String vehicleInsuranceType) {
		this.vehicleInsuranceType = vehicleInsuranceType;
	}

	public String getVehicleInsuranceArray() {
		return vehicleInsuranceArray;
	}

	public void setVehicleInsuranceArray(String vehicleInsuranceArray) {
		this.vehicleInsuranceArray = vehicleInsuranceArray;
	}

	public float getVehiLength() {
		return vehiLength;
	}

	/**
	 * Any float is accepted, including negatives and 0. For example, -1f is sent as "-1.0".
	 */
	public void setVehiLength(float vehiLength) {
		this.vehiLength = vehiLength;
	}

	public float getVehiLoad() {
		return vehiLoad;
	}

	/**
	 * Same handling as vehiLength: stored as a float and sent as its String.valueOf text, with 0.0
	 * when unset.
	 */
	public void setVehiLoad(float vehiLoad) {
		this.vehiLoad = vehiLoad;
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

	/**
	 * Stored as given. Nothing here checks the number's format.
	 */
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

	/**
	 * Last of the paired fields. Like the others, it is sent even when unset, as "null".
	 */
	public void setTransportLicenseArray(String transportLicenseArray) {
		this.transportLicenseArray = transportLicenseArray;
	}

	

}
