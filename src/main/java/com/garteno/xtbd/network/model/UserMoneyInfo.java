/*
 * Holds one money transaction record as four String fields, each with a getter and setter and no
 * other logic.
 */
package com.garteno.xtbd.network.model;

public class UserMoneyInfo {
	private String id;             //主键ID
	/**
	 * The amount is stored as text and never parsed here.
	 */
	private String transactionSum;      //交易额度
	private String useType;        //使用类型
	private String businessNo;    //业务单号
	/**
	 * transactionTime is a String in no format that this class checks.
	 */
	private String transactionTime;
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public String getTransactionSum() {
		return transactionSum;
	}
	public void setTransactionSum(String transactionSum) {
		this.transactionSum = transactionSum;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}
	public String getUseType() {
		return useType;
	}
	public void setUseType(String useType) {
		this.useType = useType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
