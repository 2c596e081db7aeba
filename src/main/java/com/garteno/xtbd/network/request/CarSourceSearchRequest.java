/*
 * Describes a car-source search call built from nineteen string fields for filters and paging,
 * sent as POST to a fixed relative path. The caller fills the fields through the setters.
 * GetParameters copies every field into a new map at the moment it is called, so each field must
 * hold its final value by then. Volley reports success to the listener typed
 * CarSourceSearchResponse and failure to the error listener.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarSourceSearchResponse;

import java.util.HashMap;
import java.util.Map;

public class CarSourceSearchRequest extends XtbdHttpJsonRequest<CarSourceSearchResponse> {
	/**
	 * This is a relative path, not a full URL. The first constructor passes it to the base class,
	 * and GetApiPath returns it.
	 */
	private static final String APIPATH = "mobi/carsource/searchCarSource";
	

	/**
	 * This is the usual constructor: it always sends POST to APIPATH.
	 */
	public CarSourceSearchRequest(Response.Listener<CarSourceSearchResponse> listener,
                                  Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller chooses the HTTP method, and the url takes the place of APIPATH in the base
	 * call. GetApiPath still returns APIPATH, so the two can differ.
	 */
	public CarSourceSearchRequest(int method, String url,
                                  Response.Listener<CarSourceSearchResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	

    /**
     * Returns the fixed path whatever url was given to the second constructor.
     */
    public String GetApiPath(){
    	return APIPATH;
    }
    /**
     * Builds a new HashMap on each call, so a later setter change affects only later calls. All
     * nineteen keys are always present. A field that was never set is stored as a null value,
     * which HashMap permits, so an unset filter looks the same as one set to null. For example,
     * after only setStartAreaCode("x") and setCurrentpage("1"), the map still has 19 entries, and
     * 17 of them are null.
     */
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	// Each key repeats its field's name. Renaming a field leaves the key unchanged, but
    	// editing a key string changes what is sent.
    	m.put("startAreaCode", startAreaCode);
    	m.put("endAreaCode",endAreaCode);
    	m.put("carType", carType);
    	m.put("sourceCarType",sourceCarType);
    	m.put("carLoadMin", carLoadMin);
    	m.put("carLoadMax", carLoadMax);
    	m.put("carLengthMin", carLengthMin);
    	m.put("carLengthMax",carLengthMax);
    	m.put("memberState", memberState);
    	m.put("starCert",  starCert);
    	m.put("companyCert",  companyCert);
    	m.put("storageCert",  storageCert);
    	m.put("lineCert",  lineCert);
    	m.put("releaseTime",  releaseTime);
    	m.put("carNo",  carNo);
    	// The paging values are plain strings and are not checked as numbers, so a value such as
    	// "abc" is sent unchanged.
    	m.put("currentpage",  currentpage);
    	m.put("currentnum",  currentnum);
    	m.put("pageTime",  pageTime);
    	m.put("vipCert",  vipCert);
    	return m;
    }
	/**
	 * Must name the same type as the generic argument, CarSourceSearchResponse.
	 */
	@Override
    public Class<CarSourceSearchResponse> getResponseClass() {
        return CarSourceSearchResponse.class;
    }

	/**
	 * Request state: all strings, null until set, and read only by GetParameters and the getters.
	 */
	private String startAreaCode;
	private String endAreaCode;
	private String carType;
	private String sourceCarType;
	/**
	 * The min and max bounds are separate fields, and nothing here checks that a minimum is not
	 * above its maximum.
	 */
	private String carLoadMin;
	private String carLoadMax;
	private String carLengthMin;
	private String carLengthMax;
	private String memberState;
	private String starCert;
	private String companyCert;
	private String storageCert;
	private String lineCert;
	private String releaseTime;
	private String carNo;
	private String currentpage;
	private String currentnum;
	private String pageTime;
	private String vipCert;
	/**
	 * Plain accessors with no validation. Each setter only stores the value for the next
	 * GetParameters call.
	 */
	public String getStartAreaCode() {
		return startAreaCode;
	}

	public void setStartAreaCode(String startAreaCode) {
		this.startAreaCode = startAreaCode;
	}

	public String getEndAreaCode() {
		return endAreaCode;
	}

	public void setEndAreaCode(String endAreaCode) {
		this.endAreaCode = endAreaCode;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getSourceCarType() {
		return sourceCarType;
	}

	public void setSourceCarType(String sourceCarType) {
		this.sourceCarType = sourceCarType;
	}

	public String getCarLoadMin() {
		return carLoadMin;
	}

	public void setCarLoadMin(String carLoadMin) {
		this.carLoadMin = carLoadMin;
	}

	public String getCarLoadMax() {
		return carLoadMax;
	}

	public void setCarLoadMax(String carLoadMax) {
		this.carLoadMax = carLoadMax;
	}

	public String getCarLengthMin() {
		return carLengthMin;
	}

	public void setCarLengthMin(String carLengthMin) {
		this.carLengthMin = carLengthMin;
	}

	public String getCarLengthMax() {
		return carLengthMax;
	}

	public void setCarLengthMax(String carLengthMax) {
		this.carLengthMax = carLengthMax;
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

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}


	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public String getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public String getPageTime() {
		return pageTime;
	}

	public void setPageTime(String pageTime) {
		this.pageTime = pageTime;
	}

	public String getVipCert() {
		return vipCert;
	}

	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}

	
	
}
