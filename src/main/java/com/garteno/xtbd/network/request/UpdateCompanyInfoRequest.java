/*
 * Collects sixteen string fields for the company update call and hands them out as one flat map
 * through GetParameters, with getResponseClass naming UpdateCompanyInfoResponse as the reply type.
 * Fields are filled through the setters before the request is sent, and no value is checked or
 * converted here.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UpdateCompanyInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/companyinfo/update; the reply is parsed as UpdateCompanyInfoResponse.
 */
public class UpdateCompanyInfoRequest extends XtbdHttpJsonRequest<UpdateCompanyInfoResponse> {
	private static final String APIPATH = "mobi/companyinfo/update";
	private String cellphone;
	private String companyAddress;
	private String companyName;
	private String contactName;
	private String id;
	private String licenseNo;
	private String licensePhone;
	/**
	 * licensePhoneArray and officePhoneArray are single Strings despite their names, so any
	 * joining of several values into one text is done by the caller.
	 */
	private String licensePhoneArray;
	private String licensePhoneType;
	private String officePhone;
	private String officePhoneArray;
	private String officePhoneType;
	private String organizationCode;
	private String registration;
	private String telephone;
	/**
	 * Sent under its own key next to id; the two are independent fields and neither is derived
	 * from the other.
	 */
	private String userId;

	/**
	 * Defaults to POST and passes APIPATH as the url argument of the base constructor.
	 */
	public UpdateCompanyInfoRequest(Response.Listener<UpdateCompanyInfoResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller pick method and url; GetParameters and GetApiPath behave the same as with
	 * the default constructor.
	 */
	public UpdateCompanyInfoRequest(int method, String url, Response.Listener<UpdateCompanyInfoResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Each call returns a fresh map holding all sixteen keys; unset fields map to null, and
		// editing the returned map does not change the request's fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cellphone", cellphone);
		map.put("companyAddress", companyAddress);
		map.put("companyName", companyName);
		map.put("contactName", contactName);
		map.put("id", id);
		map.put("licenseNo", licenseNo);
		map.put("licensePhone", licensePhone);
		map.put("licensePhoneArray", licensePhoneArray);
		map.put("licensePhoneType", licensePhoneType);
		map.put("officePhone", officePhone);
		map.put("officePhoneArray", officePhoneArray);
		map.put("officePhoneType", officePhoneType);
		map.put("organizationCode", organizationCode);
		map.put("registration", registration);
		map.put("telephone", telephone);
		map.put("userId", userId);
		return map;
	}

	@Override
	public Class<UpdateCompanyInfoResponse> getResponseClass() {
		return UpdateCompanyInfoResponse.class;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public void setLicensePhone(String licensePhone) {
		this.licensePhone = licensePhone;
	}

	public void setLicensePhoneArray(String licensePhoneArray) {
		this.licensePhoneArray = licensePhoneArray;
	}

	public void setLicensePhoneType(String licensePhoneType) {
		this.licensePhoneType = licensePhoneType;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public void setOfficePhoneArray(String officePhoneArray) {
		this.officePhoneArray = officePhoneArray;
	}

	public void setOfficePhoneType(String officePhoneType) {
		this.officePhoneType = officePhoneType;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public void setRegistration(String registration) {
		this.registration = registration;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
