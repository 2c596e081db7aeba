/*
 * Holds a user's account and invoice details as String fields, each with its own getter and setter
 * and no other logic. Unlike InsuranceOrderInfo, it does not implement Serializable. No method
 * checks or combines values, so every field starts as null and keeps whatever text was last set.
 */
package com.garteno.xtbd.network.model;

public class UserAccount {
	/**
	 * isIntegrity is text, not a boolean; no method here reads it or checks it against the other
	 * fields.
	 */
	private String isIntegrity;
	/**
	 * These accountBank fields are separate from bankName and bankCardNo below; setting one set
	 * leaves the other unchanged.
	 */
	private String accountBankAccountName;
	private String accountBankName;
	private String accountBankCardNo;
	
	private String id;//主键ID
	private String taxpayerNumber;//纳税人识别号
	private String unitName;//单位名称
	private String registAddress;//注册地址
	private String invoiceTelephone;//开票电话
	private String bankName;//开票账号银行
	private String bankCardNo;//开票账号卡号
	private String invoiceAddress;//领票地址
	/**
	 * invoiceLocationCode and invoiceLocation are set independently, so nothing keeps the code
	 * matched to the location text.
	 */
	private String invoiceLocationCode;//领票地址地点code
	private String invoiceLocation;//领票地址地点
	private String invoiceConsignee;//领票人姓名
	private String accountTelephone;//电话
	private String accountName;//姓名
	private String invoiceZipcode;//邮政编码
	
	/**
	 * Each accessor from here on touches only its own field. The order does not follow the
	 * declarations: getId sits among the invoice accessors.
	 */
	public String getIsIntegrity() {
		return isIntegrity;
	}
	public void setIsIntegrity(String isIntegrity) {
		this.isIntegrity = isIntegrity;
	}
	public String getAccountBankAccountName() {
		return accountBankAccountName;
	}
	public void setAccountBankAccountName(String accountBankAccountName) {
		this.accountBankAccountName = accountBankAccountName;
	}
	public String getAccountBankName() {
		return accountBankName;
	}
	public void setAccountBankName(String accountBankName) {
		this.accountBankName = accountBankName;
	}
	public String getAccountBankCardNo() {
		return accountBankCardNo;
	}
	public void setAccountBankCardNo(String accountBankCardNo) {
		this.accountBankCardNo = accountBankCardNo;
	}
	public String getTaxpayerNumber() {
		return taxpayerNumber;
	}
	public void setTaxpayerNumber(String taxpayerNumber) {
		this.taxpayerNumber = taxpayerNumber;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getRegistAddress() {
		return registAddress;
	}
	public void setRegistAddress(String registAddress) {
		this.registAddress = registAddress;
	}
	public String getInvoiceTelephone() {
		return invoiceTelephone;
	}
	public void setInvoiceTelephone(String invoiceTelephone) {
		this.invoiceTelephone = invoiceTelephone;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public String getInvoiceAddress() {
		return invoiceAddress;
	}
	public void setInvoiceAddress(String invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInvoiceLocationCode() {
		return invoiceLocationCode;
	}
	public void setInvoiceLocationCode(String invoiceLocationCode) {
		this.invoiceLocationCode = invoiceLocationCode;
	}
	public String getInvoiceConsignee() {
		return invoiceConsignee;
	}
	public void setInvoiceConsignee(String invoiceConsignee) {
		this.invoiceConsignee = invoiceConsignee;
	}
	public String getAccountTelephone() {
		return accountTelephone;
	}
	public void setAccountTelephone(String accountTelephone) {
		this.accountTelephone = accountTelephone;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getInvoiceZipcode() {
		return invoiceZipcode;
	}
	public void setInvoiceZipcode(String invoiceZipcode) {
		this.invoiceZipcode = invoiceZipcode;
	}
	public String getInvoiceLocation() {
		return invoiceLocation;
	}
	public void setInvoiceLocation(String invoiceLocation) {
		this.invoiceLocation = invoiceLocation;
	}
	
	
}
