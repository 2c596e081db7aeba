/*
 * Posts a line record to the save endpoint. The record holds pickup and destination codes, a car
 * type, a route, a departure time, a vehicle id, three numbered approval Byte/Type pairs and a
 * state. Both constructors pass an extra true flag to the base XtbdHttpJsonRequest, which the
 * other requests here do not. GetParameters decides which keys go out: the route, vehicle and
 * state keys are always sent, the approval keys only when set, and id only when it holds text.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.LineInfoSaveResponse;

import java.util.HashMap;
import java.util.Map;

public class LineInfoSaveRequest extends XtbdHttpJsonRequest<LineInfoSaveResponse> {
	private static final String APIPATH = "mobi/lineinfo/save";

	/**
	 * The fields are package-private, so classes in this package can set them without going
	 * through the setters.
	 */
	String id;
	String pickupLocationCode;

	String destinaLocationCode;
	
	String sourceCarType;


	String roadMap;


	String carDepartTime;

	String vehicleId;

	/**
	 * There are three numbered slots, each with a Byte value and a Type value held as strings.
	 * Each of the six is sent only when it is non-null.
	 */
	String approvals1Byte;
	String approvals2Byte;
	String approvals3Byte;
	String approvals1Type;
	String approvals2Type;
	String approvals3Type;

	String state;


	/**
	 * This is static, so the path can be read without building a request.
	 */
	public static String getApipath() {
		return APIPATH;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String  getApprovals1Byte() {
		return approvals1Byte;
	}

	public void setApprovals1Byte(String approvals1Byte) {
		this.approvals1Byte = approvals1Byte;
	}

	public String getApprovals2Byte() {
		return approvals2Byte;
	}

	public void setApprovals2Byte(String approvals2Byte) {
		this.approvals2Byte = approvals2Byte;
	}

	public String getApprovals3Byte() {
		return approvals3Byte;
	}

	public void setApprovals3Byte(String approvals3Byte) {
		this.approvals3Byte = approvals3Byte;
	}

	public String  getApprovals1Type() {
		return approvals1Type;
	}

	public void setApprovals1Type(String approvals1Type) {
		this.approvals1Type = approvals1Type;
	}

	public String getApprovals2Type() {
		return approvals2Type;
	}

	public void setApprovals2Type(String approvals2Type) {
		this.approvals2Type = approvals2Type;
	}

	public String getApprovals3Type() {
		return approvals3Type;
	}

	public void setApprovals3Type(String approvals3Type) {
		this.approvals3Type = approvals3Type;
	}


	/**
	 * The trailing true is passed straight to the base class, and its effect is defined there; the
	 * same value is passed by the other constructor.
	 */
	public LineInfoSaveRequest(Response.Listener<LineInfoSaveResponse> listener,
                               Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener, true);
	}

	public LineInfoSaveRequest(int method, String testURL,
                               Response.Listener<LineInfoSaveResponse> listener,
                               Response.ErrorListener errorListener) {
		super(method, testURL, listener, errorListener, true);
	}

	@Override
	public Class<LineInfoSaveResponse> getResponseClass() {
		return LineInfoSaveResponse.class;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * The six location, route and vehicle keys and state are put even when null. For example, with
	 * only approvals1Byte and approvals1Type set, the two slot-1 keys go out, and the slot-2 and
	 * slot-3 keys are absent rather than null.
	 */
	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> m = new HashMap<String, String>();

		m.put("pickupLocationCode", pickupLocationCode);
		m.put("destinaLocationCode", destinaLocationCode);
		m.put("sourceCarType", sourceCarType);
		m.put("roadMap",roadMap);
		m.put("carDepartTime",carDepartTime);
		m.put("vehicleId",vehicleId);

		if(approvals1Byte!=null)	m.put("approvals1Byte",approvals1Byte);
		if(approvals2Byte!=null)	m.put("approvals2Byte",approvals2Byte);
		if(approvals3Byte!=null)	m.put("approvals3Byte",approvals3Byte);
		if(approvals1Type!=null)	m.put("approvals1Type",approvals1Type);
		if(approvals2Type!=null)	m.put("approvals2Type",approvals2Type);
		if(approvals3Type!=null)	m.put("approvals3Type",approvals3Type);
		m.put("state",state);
		// An empty id is treated like a missing one: null or "" leaves the key out, while "7" adds
		// id=7.
		if(id != null && !id.equals("")) {
			m.put("id", id);
		}
		return m;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getCarDepartTime() {
		return carDepartTime;
	}

	public void setCarDepartTime(String carDepartTime) {
		this.carDepartTime = carDepartTime;
	}


}
