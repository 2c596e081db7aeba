/*
 * Carries a paged storage search for the mobi/storageinfo/condition endpoint, covering location,
 * area and sum ranges, environment type, certification filters, paging, user and page time.
 * Callers fill the fields through the setters, and GetParameters then copies all fourteen of them
 * into a new map under keys equal to the field names. Unlike SpecialInfoSearchRequest, fields
 * default to null and none is skipped, so unset filters are still sent as null-valued keys.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.StorageInfoMainResponse;

import java.util.HashMap;
import java.util.Map;

public class StorageInfoMainRequest extends XtbdHttpJsonRequest<StorageInfoMainResponse> {
	private static final String APIPATH = "mobi/storageinfo/condition";
	
	private String storageLocation;
	private String detailAddress;
	/**
	 * Each range is given as separate min and max strings, for example areaMin "100" and areaMax
	 * "500". Nothing here checks that min is below max or that the values are numeric.
	 */
	private String areaMin;
	private String areaMax;
	private String sumMin;
	private String sumMax;
	private String environmentType;
	private String starCert;
	private String companyCert;
	private String vipCert;
	private String currentpage;
	private String currentnum;
	private String userId;
	/**
	 * This pageTime is a String, while SecondCarListRequest keeps its pageTime as a long, so the
	 * caller does any conversion before calling setPageTime.
	 */
	private String pageTime;

	public String getStorageLocation() {
		return storageLocation;
	}

	public void setStorageLocation(String storageLocation) {
		this.storageLocation = storageLocation;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getAreaMin() {
		return areaMin;
	}

	public void setAreaMin(String areaMin) {
		this.areaMin = areaMin;
	}

	public String getAreaMax() {
		return areaMax;
	}

	public void setAreaMax(String areaMax) {
		this.areaMax = areaMax;
	}

	public String getSumMin() {
		return sumMin;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPageTime() {
		return pageTime;
	}

	public void setPageTime(String pageTime) {
		this.pageTime = pageTime;
	}

	public void setSumMin(String sumMin) {
		this.sumMin = sumMin;
	}

	public String getSumMax() {
		return sumMax;
	}

	public void setSumMax(String sumMax) {
		this.sumMax = sumMax;
	}

	public String getEnvironmentType() {
		return environmentType;
	}

	public void setEnvironmentType(String environmentType) {
		this.environmentType = environmentType;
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

	public String getVipCert() {
		return vipCert;
	}

	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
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

	/**
	 * Fixes POST and uses the endpoint path as the URL, whereas the four-argument constructor
	 * below takes both from the caller. GetApiPath still returns the fixed path.
	 */
	public StorageInfoMainRequest(Response.Listener<StorageInfoMainResponse> listener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST, APIPATH, listener, errorListener);
	}

	public StorageInfoMainRequest(int method, String url,
			Response.Listener<StorageInfoMainResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// All fourteen puts run unconditionally. HashMap accepts the null values of unset fields,
		// and what happens to those nulls afterwards is decided by the base class.
		Map<String, String> map = new HashMap<String, String>();
		map.put("storageLocation", storageLocation);
		map.put("detailAddress", detailAddress);
		map.put("areaMin", areaMin);
		map.put("areaMax", areaMax);
		map.put("sumMin", sumMin);
		map.put("sumMax", sumMax);
		map.put("environmentType", environmentType);
		map.put("starCert", starCert);
		map.put("companyCert", companyCert);
		map.put("vipCert", vipCert);
		map.put("currentpage", currentpage);
		map.put("currentnum", currentnum);
		map.put("userId", userId);
		map.put("pageTime", pageTime);
		return map;
	}

	@Override
	public Class<StorageInfoMainResponse> getResponseClass() {
		return StorageInfoMainResponse.class;
	}
}
