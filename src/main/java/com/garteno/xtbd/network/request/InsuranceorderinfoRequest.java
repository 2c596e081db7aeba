/*
 * Collects the fields of an insurance order and posts them to the save endpoint. Callers fill the
 * twenty-four string fields through the setters before the request is sent. GetParameters then
 * copies every field into the form map under a key spelled like the field, and getResponseClass
 * names InsuranceorderinfoResponse as the reply type. Nothing is checked, trimmed or converted
 * here, so each value travels exactly as it was set.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.InsuranceorderinfoResponse;

import java.util.HashMap;
import java.util.Map;

public class InsuranceorderinfoRequest extends
		XtbdHttpJsonRequest<InsuranceorderinfoResponse> {
	private static final String APIPATH = "mobi/insuranceorderinfo/save";

	/**
	 * This returns the relative path even when the second constructor was given a different
	 * address.
	 */
	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * Every field, including amounts, flags and times, is held as a String and stays null until
	 * its setter runs.
	 */
	private String userId;
	private String insuranceInfoId;
	private String assuredName;
	private String goodsInfo;
	private String coverage;
	private String transportStart;
	private String transportEnd;
	private String vehiPlate;
	private String insuranceSum;
	private String isInvoice;
	private String chargeState;
	private String chargeType;
	private String accNo;
	private String certified;
	private String customerNm;
	private String phoneNo;

	/**
	 * The invoice fields are sent whether or not isInvoice is set; when unset they go out as null
	 * values.
	 */
	private String invoiceTitle;
	private String invoiceConsignee;
	private String invoiceTelephone;
	private String invoiceAddress;
	private String invoiceZipcode;
	
	/**
	 * This is passed through as an opaque string like the rest; no unit handling happens in this
	 * class.
	 */
	private String premiumSumUnit;
	
	/**
	 * These two fields were placed after the invoice block but are sent the same way as the
	 * others, under their own names.
	 */
	private String departureTime;
	private String mobilePhone;

	/**
	 * The constructor for normal use: a POST to the relative APIPATH.
	 */
	public InsuranceorderinfoRequest(
			Response.Listener<InsuranceorderinfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * The method and address given here reach the base class, but GetApiPath is unaffected by
	 * them.
	 */
	public InsuranceorderinfoRequest(int method, String testURL,
			Response.Listener<InsuranceorderinfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, testURL, listener, errorListener);
	}

	/**
	 * Builds a new map on each call, so setter calls made before a later call show up in it. The
	 * keys are string literals, so renaming a field leaves the key unchanged, while editing a
	 * literal changes what the server receives. An unset field is put as a null value, which
	 * HashMap accepts. For example, with only userId set to "42", the map holds 24 entries and 23
	 * of them are null.
	 */
	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("userId", userId);
		m.put("insuranceInfoId", insuranceInfoId);
		m.put("assuredName", assuredName);
		m.put("goodsInfo", goodsInfo);
		m.put("coverage", coverage);
		m.put("transportStart", transportStart);
		m.put("transportEnd", transportEnd);
		m.put("vehiPlate", vehiPlate);
		m.put("insuranceSum", insuranceSum);
		m.put("isInvoice", isInvoice);
		m.put("chargeState", chargeState);
		m.put("chargeType", chargeType);
		m.put("accNo", accNo);
		m.put("certified", certified);
		m.put("customerNm", customerNm);
		m.put("phoneNo", phoneNo);
		m.put("invoiceTitle", invoiceTitle);
		m.put("invoiceConsignee", invoiceConsignee);
		m.put("invoiceTelephone", invoiceTelephone);
		m.put("invoiceAddress", invoiceAddress);
		m.put("invoiceZipcode", invoiceZipcode);
		m.put("premiumSumUnit", premiumSumUnit);
		m.put("departureTime", departureTime);
		m.put("mobilePhone", mobilePhone);
		return m;
	}

	/**
	 * Names the class the reply is expected to be read into.
	 */
	@Override
	public Class<InsuranceorderinfoResponse> getResponseClass() {
		return InsuranceorderinfoResponse.class;
	}

	/**
	 * These are plain accessors. None of them validates or normalises its value, so the value set
	 * is the value GetParameters sends.
	 */
	public String getAssuredName() {
		return assuredName;
	}

	public void setAssuredName(String assuredName) {
		this.assuredName = assuredName;
	}

	public String getCertified() {
		return certified;
	}

	public void setCertified(String certified) {
		this.certified = certified;
	}

	public String getChargeState() {
		return chargeState;
	}

	public void setChargeState(String chargeState) {
		this.chargeState = chargeState;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getCoverage() {
		return coverage;
	}

	public void setCoverage(String coverage) {
		this.coverage = coverage;
	}

	public String getCustomerNm() {
		return customerNm;
	}

	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}

	public String getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(String goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public String getInsuranceInfoId() {
		return insuranceInfoId;
	}

	public void setInsuranceInfoId(String insuranceInfoId) {
		this.insuranceInfoId = insuranceInfoId;
	}

	public String getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(String invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	public String getInvoiceConsignee() {
		return invoiceConsignee;
	}

	public void setInvoiceConsignee(String invoiceConsignee) {
		this.invoiceConsignee = invoiceConsignee;
	}

	public String getInvoiceTelephone() {
		return invoiceTelephone;
	}

	public void setInvoiceTelephone(String invoiceTelephone) {
		this.invoiceTelephone = invoiceTelephone;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getInvoiceZipcode() {
		return invoiceZipcode;
	}

	public void setInvoiceZipcode(String invoiceZipcode) {
		this.invoiceZipcode = invoiceZipcode;
	}

	public String getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getTransportEnd() {
		return transportEnd;
	}

	public void setTransportEnd(String transportEnd) {
		this.transportEnd = transportEnd;
	}

	public String getTransportStart() {
		return transportStart;
	}

	public void setTransportStart(String transportStart) {
		this.transportStart = transportStart;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVehiPlate() {
		return vehiPlate;
	}

	public void setVehiPlate(String vehiPlate) {
		this.vehiPlate = vehiPlate;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getInsuranceSum() {
		return insuranceSum;
	}

	public void setInsuranceSum(String insuranceSum) {
		this.insuranceSum = insuranceSum;
	}

	public String getPremiumSumUnit() {
		return premiumSumUnit;
	}

	public void setPremiumSumUnit(String premiumSumUnit) {
		this.premiumSumUnit = premiumSumUnit;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

}
