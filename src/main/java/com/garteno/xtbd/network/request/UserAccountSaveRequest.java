/*
 * Builds the form for the account save call. Callers fill the fields through the setters. The
 * overrides then give the base request type its relative path, its form map and its reply class,
 * and the reply is parsed into UserAccountSaveResponse and handed to the listeners given at
 * construction. GetParameters copies sixteen fields into a new map each time it is called, so the
 * map only holds values set before that call.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.UserAccountSaveResponse;

import java.util.HashMap;
import java.util.Map;

/**新增/修改账户信息相关请求.
 * 
 */
public class UserAccountSaveRequest extends XtbdHttpJsonRequest<UserAccountSaveResponse>{

	/**
	 * Relative path, not a full URL. The short constructor passes it as the url, and GetApiPath
	 * and getAPIPATH both return it.
	 */
	private final static String APIPATH = "mobi/useraccount/save";
	private String id;
	
	/**
	 * These three account-prefixed bank fields are sent under their own keys, alongside the plain
	 * bankName, accountName and bankCardNo trio below. Both sets always go into the map, so a
	 * caller that fills only one set leaves the other set's keys mapped to null.
	 */
	private String accountBankName;
	private String accountBankCardNo;
	private String accountBankAccountName;

	
	private String bankName;
	private String accountName;
	private String bankCardNo;
	
	private String province;
	private String ed_contact_person_detailed_address;
	private String unitName;
	private String taxpayerNumber;
	private String registAddress;
	private String invoiceTelephone;
	private String tv_open_account_name_text;
	private String tv_open_account_number;
	
	
	private String invoiceAddress;
	private String invoiceConsignee;
	private String accountTelephone;
	private String invoiceZipcode;
	private String invoiceLocation;
	private String invoiceLocationCode;
	
	
	
	/**
	 * Convenience form that fixes the method to POST and uses APIPATH as the url.
	 */
	public UserAccountSaveRequest(
			Response.Listener<UserAccountSaveResponse> listener,
			Response.ErrorListener errorListener) {
		this(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Lets a caller pick the method and url. GetApiPath still returns APIPATH whatever url is
	 * given here.
	 */
	public UserAccountSaveRequest(int method, String url,
			Response.Listener<UserAccountSaveResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	/**
	 * Makes a fresh HashMap on every call from the current field values. Values go in as they
	 * stand, without String.valueOf, so an unset field becomes a key mapped to null rather than a
	 * missing key or the text "null". HashMap accepts null values, and what is done with such
	 * entries is up to the base request.
	 */
	@Override
	public Map<String, String> GetParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Each key is its own string literal, not derived from the field name, so renaming a field
		// does not change what the server receives. The key must match the server's field name
		// exactly.
		params.put("accountBankName", accountBankName);
		params.put("accountBankCardNo", accountBankCardNo);
		params.put("accountBankAccountName", accountBankAccountName);
		
		
		// Put order here has no effect on the request, because HashMap does not keep insertion
		// order.
		params.put("unitName", unitName);
		params.put("taxpayerNumber", taxpayerNumber);
		params.put("registAddress", registAddress);
		params.put("invoiceTelephone", invoiceTelephone);
		
		// Sent under bankName, bankCardNo and accountName, separate from the accountBank keys
		// above; the server receives both groups.
		params.put("bankName", bankName);
		params.put("bankCardNo", bankCardNo);
		params.put("accountName", accountName);
		
		params.put("invoiceConsignee", invoiceConsignee);
		params.put("accountTelephone", accountTelephone);	
		params.put("invoiceZipcode", invoiceZipcode);
		
		// The invoice location and its code are sent as two independent keys. Nothing here checks
		// that they describe the same place.
		params.put("invoiceLocation", invoiceLocation);
		params.put("invoiceLocationCode", invoiceLocationCode);
		params.put("invoiceAddress", invoiceAddress);
		return params;

	}

	/**
	 * Tells the base request which class to build from the JSON reply. It must agree with the
	 * generic parameter given to the superclass.
	 */
	@Override
	public Class<UserAccountSaveResponse> getResponseClass() {
		return UserAccountSaveResponse.class;
	}

	/**
	 * Static access to the same constant that GetApiPath returns, usable without an instance.
	 */
	public static String getAPIPATH() {
		return APIPATH;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Read and written freely. GetParameters reads the field again each time it runs, so a later
	 * set changes the next map it builds.
	 */
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getEd_contact_person_detailed_address() {
		return ed_contact_person_detailed_address;
	}

	public void setEd_contact_person_detailed_address(
			String ed_contact_person_detailed_address) {
		this.ed_contact_person_detailed_address = ed_contact_person_detailed_address;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getTaxpayerNumber() {
		return taxpayerNumber;
	}

	public void setTaxpayerNumber(String taxpayerNumber) {
		this.taxpayerNumber = taxpayerNumber;
	}

	public String getRegistAddress() {
		return registAddress;
	}

	public void setRegistAddress(String registAddress) {
		this.registAddress = registAddress;
	}

	/**
	 * Sent under invoiceTelephone. It is separate from accountTelephone, which goes out under its
	 * own key.
	 */
	public String getInvoiceTelephone() {
		return invoiceTelephone;
	}

	public void setInvoiceTelephone(String invoiceTelephone) {
		this.invoiceTelephone = invoiceTelephone;
	}

	public String getTv_open_account_name_text() {
		return tv_open_account_name_text;
	}

	public void setTv_open_account_name_text(String tv_open_account_name_text) {
		this.tv_open_account_name_text = tv_open_account_name_text;
	}

	public String getTv_open_account_number() {
		return tv_open_account_number;
	}

	public void setTv_open_account_number(String tv_open_account_number) {
		this.tv_open_account_number = tv_open_account_number;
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

	public String getAccountTelephone() {
		return accountTelephone;
	}

	public void setAccountTelephone(String accountTelephone) {
		this.accountTelephone = accountTelephone;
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

	public String getInvoiceLocationCode() {
		return invoiceLocationCode;
	}

	public void setInvoiceLocationCode(String invoiceLocationCode) {
		this.invoiceLocationCode = invoiceLocationCode;
	}

	public String getAccountBankAccountName() {
		return accountBankAccountName;
	}

	/**
	 * Sent under accountBankAccountName, next to the other two accountBank keys.
	 */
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

	/**
	 * Stored as given. No format or length check is made before it is put into the map.
	 */
	public void setAccountBankCardNo(String accountBankCardNo) {
		this.accountBankCardNo = accountBankCardNo;
	}
	
	

}
