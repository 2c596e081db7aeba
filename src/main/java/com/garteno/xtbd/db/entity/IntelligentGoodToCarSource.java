/*
 * Carries the filter and display values for one home-page recommendation that matches shippers
 * with vehicles: route area codes, vehicle type and minimum load, member and certification flags,
 * a source id, paging values, a VIP flag and a transaction type. Every field is a String that
 * starts as null. Each field is read and written only through its own getter and setter, with no
 * checks or conversions in between.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 首页智能推—货主找车数据
 * 
 */
public class IntelligentGoodToCarSource implements Serializable
{
	/**
	 * Area codes are kept as text, so a code with leading zeros keeps them. Any numeric range test
	 * on a code needs an explicit parse by the caller.
	 */
	private String startAreaCode;
	private String endAreaCode;
	private String carType;
	private String sourceCarType;
	/**
	 * The minimum load is stored unparsed. A non-numeric or null value is only caught where a
	 * caller converts it.
	 */
	private String carLoadMin;
	private String memberState;

	// 认证图标
	private String starCert;// 星级认证 0 未认证 1 已认证
	private String companyCert;// 公司认证 0 未认证 1 已认证
	
	
	/*收藏*/
	private String goodSrouceId;
	
	// 收藏用到了
	private String currentnum;
	/**
	 * currentnum and currentpage pass through unparsed and have no defaults. Any paging arithmetic
	 * must convert them first and must handle null when they were never set.
	 */
	private String currentpage;
	
	// VIP认证
	private String vipCert;
	
	
	private String transactionType;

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


	public String getGoodSrouceId() {
		return goodSrouceId;
	}


	public void setGoodSrouceId(String goodSrouceId) {
		this.goodSrouceId = goodSrouceId;
	}


	public String getCurrentnum() {
		return currentnum;
	}


	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}


	public String getCurrentpage() {
		return currentpage;
	}


	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}


	public String getVipCert() {
		return vipCert;
	}


	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}


	public String getTransactionType() {
		return transactionType;
	}


	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}


	
}
