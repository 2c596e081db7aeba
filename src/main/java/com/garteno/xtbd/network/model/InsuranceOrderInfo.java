/*
 * Carries one insurance order as String fields, including invoice details, with a getter and
 * setter for each field and no other logic. It implements Serializable so an instance can go
 * through Java object serialization, which works because every field is a String. Numeric and flag
 * values are held as text and never parsed here.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

public class InsuranceOrderInfo  implements Serializable{
	/**
	 * All fields start as null, so a caller reading any getter on a partly filled object must
	 * handle null.
	 */
	private String userId;
	private String insuranceInfoId;
	private String goodsInfo;
	private String goodsType;
	private String transportStart;
	private String transportEnd;
	private String phoneNo;
	/**
	 * insuranceSum and rate are Strings; this class does not check that they are numbers, so
	 * parsing and handling bad text is left to the code that uses them.
	 */
	private String insuranceSum;
	private String insuranceType;
	private String insuranceClassification;
	private String coverage;
	private String abatementType;
	private String chargeType;
	private String rate;
	private String chargeState;
	private String orderNo;
	/**
	 * isInvoice is text, not a boolean; the class does not tie it to the invoice fields below,
	 * which can be set or empty whatever it holds.
	 */
	private String isInvoice;
	private String vehiPlate;
	private String accNo;
	private String customerNm;
	private String insuranceNo;
	private String certified;
	private String assuredName;
	private String companyName;
	
	/**
	 * The invoice fields are set independently of each other and of isInvoice.
	 */
	private String invoiceTitle;
	private String invoiceAddress;
	private String invoiceConsignee;
	private String invoiceTelephone;
	private String invoiceZipcode;
	
	/**
	 * Accessors from here to getVehiPlate are in alphabetical order of field name; the invoice
	 * accessors after them follow declaration order. Each one reads or writes a single field.
	 */
	public String getAbatementType() {
		return abatementType;
	}
	public void setAbatementType(String abatementType) {
		this.abatementType = abatementType;
	}
	public String getAccNo() {
		return accNo;
	}
	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}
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
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getInsuranceClassification() {
		return insuranceClassification;
	}
	public void setInsuranceClassification(String insuranceClassification) {
		this.insuranceClassification = insuranceClassification;
	}
	public String getInsuranceInfoId() {
		return insuranceInfoId;
	}
	public void setInsuranceInfoId(String insuranceInfoId) {
		this.insuranceInfoId = insuranceInfoId;
	}
	public String getInsuranceNo() {
		return insuranceNo;
	}
	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}
	public String getInsuranceSum() {
		return insuranceSum;
	}
	public void setInsuranceSum(String insuranceSum) {
		this.insuranceSum = insuranceSum;
	}
	public String getInsuranceType() {
		return insuranceType;
	}
	public void setInsuranceType(String insuranceType) {
		this.insuranceType = insuranceType;
	}
	public String getIsInvoice() {
		return isInvoice;
	}
	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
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
	/**
	 * Accessor names follow the JavaBeans get/set pattern plus the capitalized field name.
	 * Renaming one changes the property name that any bean-based tool sees.
	 */
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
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
	public String getInvoiceZipcode() {
		return invoiceZipcode;
	}
	public void setInvoiceZipcode(String invoiceZipcode) {
		this.invoiceZipcode = invoiceZipcode;
	}
	
}
