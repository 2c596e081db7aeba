/*
 * Sends an edited vehicle-source record as a POST of fifteen string fields and reads the reply as
 * SaveCarSourceResponse. The caller sets the record id and the other fields through their setters,
 * then hands the request on. GetParameters copies every field unchanged into a new map when it
 * runs. Nothing is validated here, so a field left unset is sent with a null value rather than
 * omitted.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SaveCarSourceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/carsource/update; the reply is parsed as SaveCarSourceResponse.
 */
public class UpdateCarSourceRequest extends XtbdHttpJsonRequest<SaveCarSourceResponse> {
	private static final String APIPATH = "mobi/carsource/update";
	private String contactPerson;
	private String contactPhone;
	/**
	 * Sent as whatever text the caller supplies; no date format is applied here, and the same
	 * holds for departTime.
	 */
	private String deadline;
	private String departTime;
	private String destinaLocation;
	private String destinaLocationCode;
	/**
	 * The record id; without setId the map holds id=null.
	 */
	private String id;
	/**
	 * Coordinates travel as text, e.g. "30.52"; the class does no parsing or range check.
	 */
	private String latitude;
	private String longitude;
	private String pickupLocation;
	private String pickupLocationCode;
	private String remark;
	private String roadMap;
	private String sourceCarType;
	private String vehicleId;

	public UpdateCarSourceRequest(Response.Listener<SaveCarSourceResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Takes the method and url from the caller; GetApiPath still returns APIPATH.
	 */
	public UpdateCarSourceRequest(int method, String url, Response.Listener<SaveCarSourceResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Fifteen keys on every call, each matching its field name. The map is rebuilt each time,
		// so setters called between two calls change the second map.
		Map<String, String> map = new HashMap<String, String>();
		map.put("contactPerson", contactPerson);
		map.put("contactPhone", contactPhone);
		map.put("deadline", deadline);
		map.put("departTime", departTime);
		map.put("destinaLocation", destinaLocation);
		map.put("destinaLocationCode", destinaLocationCode);
		map.put("id", id);
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		map.put("pickupLocation", pickupLocation);
		map.put("pickupLocationCode", pickupLocationCode);
		map.put("remark", remark);
		map.put("roadMap", roadMap);
		map.put("sourceCarType", sourceCarType);
		map.put("vehicleId", vehicleId);
		return map;
	}

	@Override
	public Class<SaveCarSourceResponse> getResponseClass() {
		return SaveCarSourceResponse.class;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public void setDestinaLocation(String destinaLocation) {
		this.destinaLocation = destinaLocation;
	}

	public void setDestinaLocationCode(String destinaLocationCode) {
		this.destinaLocationCode = destinaLocationCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPickupLocation(String pickupLocation) {
		this.pickupLocation = pickupLocation;
	}

	public void setPickupLocationCode(String pickupLocationCode) {
		this.pickupLocationCode = pickupLocationCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoadMap(String roadMap) {
		this.roadMap = roadMap;
	}

	public void setSourceCarType(String sourceCarType) {
		this.sourceCarType = sourceCarType;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
}
