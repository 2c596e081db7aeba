/*
 * Collects the extra details of one order (fees, invoice choices, cargo-insurance choices, account
 * and identity details, and wire-transfer details) and turns them into a flat string map for the
 * path mobi/orderinfo/update. The three overrides of XtbdHttpJsonRequest supply the path, the
 * parameter map and OrderExtInfoResponse as the reply type. GetParameters reads the fields at the
 * moment it runs, so any setter meant to count must be called before then. Boolean flags travel as
 * "1" or "0", and several groups of keys are put only when their flag or guard holds.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderExtInfoResponse;
import com.garteno.xtbd.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 补充订单信息
 */
public class OrderExtInfoRequest extends XtbdHttpJsonRequest<OrderExtInfoResponse> {
	/**
	 * 接口地址
	 */
	private static final String APIPATH = "mobi/orderinfo/update";
	/**
	 *订单编号
	 */
	private String orderId;
    
	/**
	 * 是否投保
	 */
	private boolean insureState;
	
	
	/**
	 * 付费方式 
	 */
	private String chargeType;
	
	/**
	 * 开票类型
	 */
	private String type;	
	/**
	 * 保费
	 */
	private String premiumSum;
	
	/**
	 * 物品价值
	 */
	private String goodsValue;
	
	/**
	 * 总费用
	 */
	private String totalSum;
	
	/**
	 * 运费
	 */
	private String transportSum;
	
	/**
	 * 押金总额
	 */
	private String cashDepositSum;
	
	/**
	 * 配货费总额
	 */
	private String agencySum;
	
	/**
	 * 保费利率
	 */
	private String premiumRate;
	
	 /**
     * 账号
     */
    private String accNo;
    
    /**
     * 证件ID
     */
    private String certifId;
    
    /**
     * 真实姓名
     */
    private String customerNm;
    
    
    /**
     * 电话号码
     */
    private String phoneNo;
    
    /**
     * 是否开票
     */
    private String isInvoice;
    
    /**
     * 发票抬头
     */
    private String invoiceTitle;
    
    /**
     * 发票人
     */
    private String invoiceConsignee;
    
    /**
     * 发票电话
     */
    private String invoiceTelephone;
    
    /**
     * 发票地址
     */
    private String invoiceAddress;
    
    /**
     * 发票邮编
     */
    private String invoiceZipcode;
    
    /**
     * 是否货运险
     */
    private boolean isGoodsFpa;
    
    /**
     * 货运险投保id
     */
    private String fpaInsuranceInfoId;
    
    /**
     * 货运险是否开票
     */
    private boolean isFpaInvoice;
    /**
     * 货运险发票抬头
     */
    private String fpaInvoiceTitle;
    /**
     * 货运险发票人
     */
    private String fpaInvoiceConsignee;
    /**
     * 货运险发票电话
     */
    private String fpaInvoiceTelephone;
    /**
     * 货运险发票地址
     */
    private String fpaInvoiceAddress;
    /**
     * 货运险发票邮编
     */
    private String fpaInvoiceZipcode;
    /**
     * 保费结算单位
     */
    private String premiumSumUnit;
    
    /**
     * 电汇汇款信息账户名
     */
    private String telegraphicAccountName;
    
    /**
     * 电汇汇款信息银行账号
     */
    private String telegraphicCardNo;
    
    /**
     * 电汇汇款信息银行名称
     */
    private String telegraphicBankName;
    /**
     * 电汇汇款信息备注
     */
    private String  telegraphicRemark;
    /**
     * 电汇汇款信息图片名称
     */
    private String telegraphicPicArray;
    /**
     * 电汇汇款信息图片类型
     */
    private String telegraphicPicType;
    /**
     * 电汇汇款信息扣费时间
     */
    private String telegraphicChargeTime;

	/**
	 * 是否投保
	 */
    private boolean isInsureState;
	
	/**
	 * Fixes the method to POST and the path to APIPATH. Every field keeps its default (null
	 * strings, false flags) until a setter runs.
	 */
	public OrderExtInfoRequest(Response.Listener<OrderExtInfoResponse> listener,
                               Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller choose method and URL, but GetApiPath still reports APIPATH whatever url is
	 * passed here.
	 */
	public OrderExtInfoRequest(int method, String url,
			Response.Listener<OrderExtInfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new HashMap is built on every call, so it reflects the fields at that moment and can
		// be changed by the caller without touching this request. With all flags off and the
		// identity guard failing, 22 keys go in; with every group switched on, 37. HashMap accepts
		// null values, so an unset string field still produces its key, mapped to null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", orderId);
		// insureState is the boolean written by setInsureState; true is sent as "1" and false as
		// "0".
		params.put("insureState", insureState ? "1" : "0");
		// String.valueOf turns a null chargeType into the four-character text "null", while the
		// neighbouring keys pass null through unchanged.
		params.put("chargeType", String.valueOf(chargeType));
		params.put("premiumSum", premiumSum);
		params.put("goodsValue", goodsValue);
		params.put("totalSum", totalSum);
		params.put("transportSum", transportSum);
		params.put("cashDepositSum", cashDepositSum);
		params.put("agencySum", agencySum);
		params.put("premiumRate", premiumRate);
		params.put("type", type);
		// The seven wire-transfer keys are put unconditionally, independent of chargeType.
		params.put("telegraphicAccountName", telegraphicAccountName);
		params.put("telegraphicCardNo",telegraphicCardNo);
		params.put("telegraphicBankName",telegraphicBankName);
		params.put("telegraphicRemark",telegraphicRemark);
		params.put("telegraphicPicArray",telegraphicPicArray);
		params.put("telegraphicPicType",telegraphicPicType);
		params.put("telegraphicChargeTime",telegraphicChargeTime);
		// The four identity values go in as a group or not at all: if StringUtils.isNotEmpty
		// rejects any one of them, none of the four keys appear. For example, with accNo, certifId
		// and customerNm set but phoneNo empty, the map gets no accNo, certifId, customerNm or
		// phoneNo key.
		if(StringUtils.isNotEmpty(accNo) && StringUtils.isNotEmpty(certifId)
				&& StringUtils.isNotEmpty(customerNm) && StringUtils.isNotEmpty(phoneNo)) {
			params.put("accNo",accNo);
			params.put("certifId",certifId);
			params.put("customerNm",customerNm);
			params.put("phoneNo",phoneNo);
		}

		// isInvoice is a String and is sent as given, even when null. Only the exact text "1" adds
		// the five invoice keys below, so "0", null, "true" or " 1" all leave them out.
		params.put("isInvoice", isInvoice);
		if("1".equals(isInvoice)){
			params.put("invoiceTitle", invoiceTitle);
			params.put("invoiceConsignee", invoiceConsignee);
			params.put("invoiceTelephone", invoiceTelephone);
			params.put("invoiceAddress", invoiceAddress);
			params.put("invoiceZipcode", invoiceZipcode);
		}

		// The cargo-insurance flag is sent as "1" or "0". The insurance record id is added only
		// when the flag is true, so a previously set fpaInsuranceInfoId is dropped while
		// isGoodsFpa is false.
		params.put("isGoodsFpa", isGoodsFpa ? "1" : "0");
		if(isGoodsFpa){
			params.put("fpaInsuranceInfoId", fpaInsuranceInfoId);
		}

		// This block follows isFpaInvoice alone and does not look at isGoodsFpa, so the five
		// cargo-insurance invoice keys can be sent even when isGoodsFpa is false.
		params.put("isFpaInvoice", isFpaInvoice ? "1" : "0");
		if(isFpaInvoice){
			params.put("fpaInvoiceTitle", fpaInvoiceTitle);
			params.put("fpaInvoiceConsignee", fpaInvoiceConsignee);
			params.put("fpaInvoiceTelephone", fpaInvoiceTelephone);
			params.put("fpaInvoiceAddress", fpaInvoiceAddress);
			params.put("fpaInvoiceZipcode", fpaInvoiceZipcode);
		}

		// Put unconditionally, like the fee fields near the top of the method.
		params.put("premiumSumUnit", premiumSumUnit);

		return params;
	}

	public String getPremiumRate() {
		return premiumRate;
	}

	public void setPremiumRate(String premiumRate) {
		this.premiumRate = premiumRate;
	}

	@Override
	public Class<OrderExtInfoResponse> getResponseClass() {
		return OrderExtInfoResponse.class;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Reads insureState, the boolean encoded under the insureState key.
	 */
	public boolean isInsureState() {
		return insureState;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getChargeType() {
		return chargeType;
	}

	/**
	 * A null stored here reaches the map as the text "null", because GetParameters passes
	 * chargeType through String.valueOf.
	 */
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	/**
	 * This value is what GetParameters encodes as "1" or "0" under the insureState key.
	 */
	public void setInsureState(boolean insureState) {
		this.insureState = insureState;
	}

	public String getCashDepositSum() {
		return cashDepositSum;
	}

	public void setCashDepositSum(String cashDepositSum) {
		this.cashDepositSum = cashDepositSum;
	}

	public String getAgencySum() {
		return agencySum;
	}

	public void setAgencySum(String agencySum) {
		this.agencySum = agencySum;
	}

	public String getPremiumSum() {
		return premiumSum;
	}

	/**
	 * Fee amounts are plain Strings and go out exactly as set. No arithmetic in this class ties
	 * totalSum to premiumSum, transportSum, cashDepositSum or agencySum.
	 */
	public void setPremiumSum(String premiumSum) {
		this.premiumSum = premiumSum;
	}

	public void setIsInsureState(boolean  isInsureState){
		this.isInsureState = isInsureState;
	}
	public String getGoodsValue() {
		return goodsValue;
	}

	public void setGoodsValue(String goodsValue) {
		this.goodsValue = goodsValue;
	}

	public String getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(String totalSum) {
		this.totalSum = totalSum;
	}

	
	public String getAccNo() {
		return accNo;
	}

	/**
	 * accNo is sent only if certifId, customerNm and phoneNo are also non-empty when GetParameters
	 * runs.
	 */
	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getCertifId() {
		return certifId;
	}

	public void setCertifId(String certifId) {
		this.certifId = certifId;
	}

	public String getCustomerNm() {
		return customerNm;
	}

	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getTransportSum() {
		return transportSum;
	}

	public void setTransportSum(String transportSum) {
		this.transportSum = transportSum;
	}

	public String getIsInvoice() {
		return isInvoice;
	}

	/**
	 * Only "1" switches on the five invoice keys in GetParameters. Any other value, including
	 * null, keeps them out, although the value itself is still sent.
	 */
	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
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

	public String getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(String invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	public String getInvoiceZipcode() {
		return invoiceZipcode;
	}

	public void setInvoiceZipcode(String invoiceZipcode) {
		this.invoiceZipcode = invoiceZipcode;
	}

	public boolean isGoodsFpa() {
		return isGoodsFpa;
	}

	/**
	 * Turning this off keeps fpaInsuranceInfoId out of the map even if it was set earlier.
	 */
	public void setIsGoodsFpa(boolean isGoodsFpa) {
		this.isGoodsFpa = isGoodsFpa;
	}

	public String getFpaInsuranceInfoId() {
		return fpaInsuranceInfoId;
	}

	public void setFpaInsuranceInfoId(String fpaInsuranceInfoId) {
		this.fpaInsuranceInfoId = fpaInsuranceInfoId;
	}

	public boolean isFpaInvoice() {
		return isFpaInvoice;
	}

	/**
	 * Gates the five fpaInvoice keys on its own, whatever setIsGoodsFpa was given.
	 */
	public void setIsFpaInvoice(boolean isFpaInvoice) {
		this.isFpaInvoice = isFpaInvoice;
	}

	public String getFpaInvoiceTitle() {
		return fpaInvoiceTitle;
	}

	public void setFpaInvoiceTitle(String fpaInvoiceTitle) {
		this.fpaInvoiceTitle = fpaInvoiceTitle;
	}

	public String getFpaInvoiceConsignee() {
		return fpaInvoiceConsignee;
	}

	public void setFpaInvoiceConsignee(String fpaInvoiceConsignee) {
		this.fpaInvoiceConsignee = fpaInvoiceConsignee;
	}

	public String getFpaInvoiceTelephone() {
		return fpaInvoiceTelephone;
	}

	public void setFpaInvoiceTelephone(String fpaInvoiceTelephone) {
		this.fpaInvoiceTelephone = fpaInvoiceTelephone;
	}

	public String getFpaInvoiceAddress() {
		return fpaInvoiceAddress;
	}

	public void setFpaInvoiceAddress(String fpaInvoiceAddress) {
		this.fpaInvoiceAddress = fpaInvoiceAddress;
	}

	public String getFpaInvoiceZipcode() {
		return fpaInvoiceZipcode;
	}

	public void setFpaInvoiceZipcode(String fpaInvoiceZipcode) {
		this.fpaInvoiceZipcode = fpaInvoiceZipcode;
	}

	public String getPremiumSumUnit() {
		return premiumSumUnit;
	}

	public void setPremiumSumUnit(String premiumSumUnit) {
		this.premiumSumUnit = premiumSumUnit;
	}

	public String getTelegraphicAccountName() {
		return telegraphicAccountName;
	}

	public void setTelegraphicAccountName(String telegraphicAccountName) {
		this.telegraphicAccountName = telegraphicAccountName;
	}
	
	public String getTelegraphicCardNo() {
		return telegraphicCardNo;
	}

	public void setTelegraphicCardNo(String telegraphicCardNo) {
		this.telegraphicCardNo = telegraphicCardNo;
	}

	public String getTelegraphicBankName() {
		return telegraphicBankName;
	}

	public void setTelegraphicBankName(String telegraphicBankName) {
		this.telegraphicBankName = telegraphicBankName;
	}

	public String getTelegraphicRemark() {
		return telegraphicRemark;
	}

	public void setTelegraphicRemark(String telegraphicRemark) {
		this.telegraphicRemark = telegraphicRemark;
	}

	public String getTelegraphicPicArray() {
		return telegraphicPicArray;
	}

	/**
	 * Held as a single String and sent unchanged; GetParameters does no joining or splitting of
	 * picture names.
	 */
	public void setTelegraphicPicArray(String telegraphicPicArray) {
		this.telegraphicPicArray = telegraphicPicArray;
	}

	public String getTelegraphicPicType() {
		return telegraphicPicType;
	}

	public void setTelegraphicPicType(String telegraphicPicType) {
		this.telegraphicPicType = telegraphicPicType;
	}

	public String getTelegraphicChargeTime() {
		return telegraphicChargeTime;
	}

	/**
	 * Kept as text and passed through as-is; no date parsing happens in this class.
	 */
	public void setTelegraphicChargeTime(String telegraphicChargeTime) {
		this.telegraphicChargeTime = telegraphicChargeTime;
	}
}
