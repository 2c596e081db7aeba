/*
 * Builds the request that publishes a vehicle listing to the carsource save path and maps the
 * reply to SaveCarSourceResponse. A caller creates it with listeners, fills the fifteen String
 * fields through setters, and GetParameters copies every one of them into the map under a key
 * spelled the same as the field. The fields cover the owner's user id, the start and end places
 * with their codes, coordinates, vehicle type, route, vehicle id, deadline, departure time, remark
 * and contact details. Nothing is validated or converted here, so each value is sent exactly as
 * set.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SaveCarSourceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主发布车源
 */
public class SaveCarSourceRequest extends XtbdHttpJsonRequest<SaveCarSourceResponse> {

    /**
     * POST to APIPATH by default; APIPATH is static, so it can be referenced inside this super
     * call.
     */
    public SaveCarSourceRequest(Response.Listener<SaveCarSourceResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * Lets the caller choose the method and URL; GetApiPath is unaffected and still returns
     * APIPATH.
     */
    public SaveCarSourceRequest(int method, String partitionUrl, Response.Listener<SaveCarSourceResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
    }

    /**
     * Carried as a parameter like every other field, and left null until setUserId is called.
     */
    private String userId;
    private String pickupLocation;   //出发地
    private String pickupLocationCode;   //出发地城市代码
    private String destinaLocation;   //目的地
    private String destinaLocationCode;   //目的地城市代码
    /**
     * Coordinates are Strings, so the digits and decimal places sent are whatever the caller
     * formatted.
     */
    private String longitude;   //经度
    private String latitude;   //纬度
    private String sourceCarType;   //用车类型
    private String roadMap;   //行车路线
    private String vehicleId;   //车辆
    private String deadline;
    private String departTime;   //发车时间
    private String remark;   //备注
    private String contactPerson;   //联系人
    private String contactPhone;   //联系方式


    private static final String APIPATH = "mobi/carsource/save";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // A new HashMap on each call, so the map reflects the fields at that moment; HashMap keeps
        // no insertion order, so the order of the puts below has no effect on the result.
        Map<String, String> parameters = new HashMap<String, String>();

        // Fifteen puts, one per field, all with distinct keys, so the map always ends with fifteen
        // entries; unset fields appear with null values rather than being left out.
        parameters.put("userId", userId);
        parameters.put("pickupLocation", pickupLocation);
        parameters.put("pickupLocationCode", pickupLocationCode);
        parameters.put("destinaLocation", destinaLocation);
        parameters.put("destinaLocationCode", destinaLocationCode);
        parameters.put("sourceCarType", sourceCarType);
        parameters.put("roadMap", roadMap);
        parameters.put("vehicleId", vehicleId);
        parameters.put("deadline", deadline);
        parameters.put("departTime", departTime);
        parameters.put("remark", remark);
        parameters.put("contactPerson", contactPerson);
        parameters.put("contactPhone", contactPhone);
        // Coordinates are put last, after the contact fields, with keys longitude and latitude
        // matching the field names.
        parameters.put("longitude", longitude);
        parameters.put("latitude", latitude);

        return parameters;

    }


    @Override
    public Class<SaveCarSourceResponse> getResponseClass() {
        return SaveCarSourceResponse.class;

    }


    /**
     * Each accessor pair only stores or returns its field; no trimming or format check happens, so
     * any validation has to be done by the caller before sending.
     */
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
